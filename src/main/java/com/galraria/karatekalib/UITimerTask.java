/*
 * Timer task that logs its stored event string and passes it to sendMessage on the application's
 * mAdapter, running on the Timer's thread.
 */
package com.galraria.karatekalib;

import android.util.Log;

import com.galraria.activegs.BaseApp;

import java.util.TimerTask;

public class UITimerTask extends TimerTask {
	String event;
	
	UITimerTask(String evt)
	{
		event = evt;
	}
	@Override
	public void run() {
		Log.d("UITimerTask", "Triggering "+event);
		 ((KaratekaLibApp) BaseApp.theApp).mAdapter.sendMessage(event);			
	}
}
