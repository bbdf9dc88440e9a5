package com.galraria.activegs;

import android.app.Application;
import android.util.Log;
import android.view.View;

/**
 * The application that loads the native engine and holds the running emulator activity and the
 * touch listener that its content view uses.
 */
public class BaseApp extends Application
{
	static
	{
		// Loaded in the class initializer, so the native methods are bound before anything in the
		// app calls them.
		System.loadLibrary("karateka");
	}

	public static BaseApp theApp;

	public BaseEmulatorActivity mEmulatorActivity;
	public View.OnTouchListener mListener;

	public void Initialize()
	{
		Log.d("BaseApp", "Initialize");
		// Until Initialize runs, theApp is null and BaseEmulatorActivity.onCreate, which reads
		// theApp.mListener, would throw.
		theApp = this;
	}

	public void launchEmulator()
	{
		Log.d("BaseApp", "launchEmulator");
	}
}
