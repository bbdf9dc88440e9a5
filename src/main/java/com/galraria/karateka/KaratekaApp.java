/*
 * Application object that creates the native-services adapter and touch listener, sets up the
 * native layer, and starts the emulator at most once per process.
 */
package com.galraria.karateka;

import android.util.Log;
import android.widget.RelativeLayout;

import com.galraria.activegs.JNIServicesAccessor;
import com.galraria.karatekalib.KaratekaLibApp;
import com.galraria.karatekalib.KaratekaLibListener;
import com.galraria.karatekalib.KaratekaLibNativeServices;
import com.galraria.karatekalib.KaratekaLibServicesAccessor;

public class KaratekaApp extends KaratekaLibApp
{
	private RelativeLayout gui;
	
	public boolean emulatorHasBeenLaunched = false;

	public KaratekaApp()
	{
		
	}

	public void Initialize()
	{
		// Returns early once theApp already refers to this instance, because the activity calls
		// Initialize from every onCreate.
		if (theApp == this)
		{
			Log.d("KaratekaApp", "Already initialized");
			return;
		}
	    mAdapter = new KaratekaLibNativeServices(this);
	    mListener = new KaratekaLibListener(getApplicationContext());

		KaratekaLibServicesAccessor.setup("v1.10");
		super.Initialize();
	}
	public final String url = "http://asset/bin/karateka.activegsxml";
	public void launchEmulator()
	{
		// The activity calls this on each foreground entry, so the flag turns every call after the
		// first launch into a no-op.
		if (emulatorHasBeenLaunched)
		{
			Log.d("KaratekaApp", "Emulator has already been launched");
			return;
		}
		JNIServicesAccessor.launchEmulator(url);
		emulatorHasBeenLaunched = true;
	}

}
