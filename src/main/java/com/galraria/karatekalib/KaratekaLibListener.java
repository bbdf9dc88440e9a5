/*
 * Forwards single-pointer touches on a view to native code as began, moved and ended events, using
 * view coordinates.
 */
package com.galraria.karatekalib;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class KaratekaLibListener  implements View.OnTouchListener
{
	static final int EVT_TOUCHBEGAN = 100;
	static final int EVT_TOUCHENDED = 101;
	static final int EVT_TOUCHMOVED = 106;

	public KaratekaLibListener(Context context)
	{
		Log.d("listener","KaratekaListener(Context context)");
	}

	 @Override
	 public boolean onTouch(View v, MotionEvent event) {
	     
	  int action = event.getAction();
	  // Only the first pointer's position is sent, and the pointer count is fixed at 1.
	  int pCount = 1;
		float x = event.getX();
		float y = event.getY();
	  switch (action) {
	  case MotionEvent.ACTION_DOWN:
			KaratekaLibServicesAccessor.touch(EVT_TOUCHBEGAN,x,y,pCount);
			break;
	  case MotionEvent.ACTION_UP:
			KaratekaLibServicesAccessor.touch(EVT_TOUCHENDED,x,y,pCount);
	   break;
	  case MotionEvent.ACTION_MOVE:
			KaratekaLibServicesAccessor.touch(EVT_TOUCHMOVED,x,y,pCount);
	   break;
	  // Cancel and multi-pointer actions are ignored.
	  default:
	   break;
	  }
	        // Returning true for ACTION_DOWN is what makes Android deliver the later move and up
	        // events to this listener.
	        return true;
	 }
	
}
