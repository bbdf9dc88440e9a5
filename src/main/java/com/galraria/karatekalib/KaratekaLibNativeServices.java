/*
 * Holds the tables that let native code address Java UI by integer id. createUI asks the current
 * activity to build a UIContainer and returns its slot number, and the setters look that slot up.
 * Timers live in a second fixed table keyed by the caller's id. resetUI empties both tables and
 * runs at construction, in each initActivity and in onDestroy.
 */
package com.galraria.karatekalib;

import android.util.Log;

import com.galraria.activegs.BaseApp;
import com.galraria.activegs.NativeServicesAccessor;

public class KaratekaLibNativeServices extends NativeServicesAccessor
{
	
	public UIContainer[] views;
	public int nbview = 0;

	public UITimer[] timers;
	
	public KaratekaLibNativeServices(BaseApp theApp)
	{
		super(theApp);
		resetUI();
	}
	
	public void resetUI()
	{	
	    Log.d("KaratekaNativeServices", "resetUI");
		// Existing timers are cancelled before their table is replaced. The null check covers the
		// first call, from the constructor, when no table exists yet.
		nbview = 0;
		views = new UIContainer[120];
		for (int i = 0; timers != null && i < timers.length; i++) clearTimer(i);
		timers = new UITimer[20];
	}
	
	public int createUI(int id, int type, String bgfname, String label,float width,float height,int flags)
	{
		UIContainer view = ((KaratekaLibActivity)BaseApp.theApp.mEmulatorActivity).createUI(id,type,bgfname,label,width,height,flags);
		// Incremented before storing, so the first view gets id 1, slot 0 is never filled, and the
		// 120 slots hold ids 1 to 119.
		nbview++;

		views[nbview] =  view; 

		return nbview;
	}
	public void setUIOnOver(int idview,int isOnOver)
	{
		views[idview].setOnOver(isOnOver);
		return;
	}
	public void setUIPosition(int idview,float x, float y, float width, float height)
	{
		UIContainer v = views[idview];
		v.setPosition(x,y);
		v.setSize(width,height);
		return;
	}
	
	
	void setUIKeyIconsVisibility(int idview, int visibility)
	{
		views[idview].setUIKeyIconsVisibility(visibility);
		return;
	}
	void setUIHidden(int idview, int hidden)
	{
		views[idview].setHidden(hidden);
		return;
	}
		
	void setUIAlpha(int idview, float alpha)
	{
		views[idview].setAlpha(alpha);
		return;
	}
		
	void setUIText(int idview, String text)
	{
		views[idview].setText(text);
		return;
	}
	
	/**
	 * timerId must lie in 0 to 19. Any timer already under that id is cancelled first, so
	 * rescheduling replaces it rather than adding a second one.
	 */
	void setTimer(int timerId,float timeout, String eventName)
	{
		clearTimer(timerId);
		UITimer timer = new UITimer();
		timer.schedule(timeout, eventName);
		timers[timerId]=timer;
	}
	
	void clearTimer(int timerId)
	{
		UITimer t = timers[timerId];
		if (t!=null)
			t.cancel();
		timers[timerId]=null;
	}
	
	/**
	 * Any nonzero value shows the loader, and zero hides it.
	 */
	void setDiskLoading(int displayLoader)
	{
		((KaratekaLibActivity)BaseApp.theApp.mEmulatorActivity).displayLoader(displayLoader != 0);
	}

	/**
	 * Called from a timer's thread: the event name goes to the activity's handler, which hands it
	 * to handleEvent on the UI thread.
	 */
	public void sendMessage(String event)
	{
		((KaratekaLibActivity)BaseApp.theApp.mEmulatorActivity)._handler.obtainMessage(0, event).sendToTarget();
	}
	
}
