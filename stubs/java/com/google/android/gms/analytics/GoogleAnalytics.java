package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics, an analytics service that can't be had here: it makes trackers
 * and sends nothing.
 */
public class GoogleAnalytics
{
	/**
	 * New on each call, unlike Google Analytics' shared instance.
	 */
	public static GoogleAnalytics getInstance(Context context)
	{
		return new GoogleAnalytics();
	}

	public Tracker newTracker(int configResId)
	{
		return new Tracker();
	}
}
