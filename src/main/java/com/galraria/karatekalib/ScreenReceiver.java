package com.galraria.karatekalib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the screen on and off broadcasts that KaratekaLibActivity registers for.
 */
public class ScreenReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// The action is compared against the constants, so an intent without an action matches
		// neither branch and does nothing.
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
		{
			Log.d("ScreenReceiver", "Screen off");
		}
		else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
		{
			Log.d("ScreenReceiver", "Screen on");
		}
	}
}
