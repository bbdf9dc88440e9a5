package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' tracker: nothing calls any of its members.
 */
public class Tracker
{
}
