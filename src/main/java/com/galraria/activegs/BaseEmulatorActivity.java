/*
 * Hosts the emulator screen. onCreate hands touches on the content view to the listener held by
 * BaseApp.theApp, which must already be set or the lookup throws. handleEvent only logs the event
 * name. displayLoader shows or hides a centred spinner.
 */
package com.galraria.activegs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The emulator's activity: routes touches on its content view to the app's listener, receives
 * events, and shows the disk-loading indicator.
 */
public class BaseEmulatorActivity extends Activity
{
	private static final String TAG = "BaseEmulatorActivity";

	public boolean usingCRT = false;

	private ProgressBar mLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		findViewById(android.R.id.content).setOnTouchListener(BaseApp.theApp.mListener);
	}

	public void handleEvent(String eventName)
	{
		Log.d(TAG, "handleEvent " + eventName);
	}

	public void displayLoader(boolean show)
	{
		// The spinner is made and added on the first call only, so later calls just switch its
		// visibility.
		if (mLoader == null)
		{
			mLoader = new ProgressBar(this);
			mLoader.setIndeterminate(true);
			addContentView(mLoader, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		mLoader.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
