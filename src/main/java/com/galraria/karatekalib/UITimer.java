/*
 * Fires a named event once after a delay in seconds. schedule creates a fresh Timer and task, and
 * cancel stops the most recent one.
 */
package com.galraria.karatekalib;

import java.util.Timer;

class UITimer
{
	Timer timer;
	UITimerTask timerTask;
	
	public UITimer()
	{
		
	}

	public void schedule(float delay, String event)
	{
		timerTask = new UITimerTask(event);
		timer = new Timer();
		// Seconds convert to milliseconds, truncated; for example, 1.5 becomes 1500.
		timer.schedule(timerTask, (long) (delay*1000));
	}

	public void cancel()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
}
