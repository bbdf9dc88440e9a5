/*
 * Application base that adds the adapter holding the views and timers created for native code.
 */
package com.galraria.karatekalib;

import com.galraria.activegs.BaseApp;

public class KaratekaLibApp extends BaseApp
{
	public KaratekaLibNativeServices mAdapter;
}
