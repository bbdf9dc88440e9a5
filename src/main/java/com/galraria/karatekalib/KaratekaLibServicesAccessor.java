/*
 * Static bridge to native code, where each public method passes its arguments unchanged to the
 * matching native method. The activity calls initUI and then resizeUI during setup, the listener
 * sends touches, and named lifecycle and UI events go through processEventUIThread.
 */
package com.galraria.karatekalib;

import android.util.Log;

public class KaratekaLibServicesAccessor
{
	static public void initUI(float resolutionRatio, float dpiRatio, float viewerWidth, float viewerHeight)
	{
		jniInitUI(resolutionRatio,dpiRatio,viewerWidth,viewerHeight);
	}
	static public void touch(int event, float x, float y, int pointerCount)
	{
		jniTouch(event,x,y,pointerCount);
	}
	
	static public void resizeUI(float xmin, float ymin, float xmax, float ymax, float screenCenterX, float ptemp1, float ptemp2, float ptemp3, float ptemp4)
	{
		jniResizeUI(xmin,ymin,xmax,ymax,screenCenterX,ptemp1,ptemp2,ptemp3,ptemp4);
	}

	/**
	 * The application passes its version string here before running the base initialization.
	 */
	static public void setup(String v)
	{
		Log.d("KaratekaServicesAccessor","JNISetup");
		jniSetup(v);
	}
	
	static public void processEventUIThread(String eventName) {
		  jniProcessEventUIThread(eventName);
		}
		
	  /**
	   * These calls fail with UnsatisfiedLinkError unless the native library defining them has
	   * been loaded.
	   */
	  private static native void jniInitUI(float resolutionRatio, float dpiRatio, float viewerWidth, float viewerHeight);
	  private static native void jniSetup(String version);
	  private static native void jniTouch(int event, float x, float y, int pointerCount);
	  private static native void jniResizeUI(float xmin, float ymin, float xmax, float ymax, float screenCenterX, float ptemp1, float ptemp2, float ptemp3, float ptemp4);
	  private static native void jniProcessEventUIThread(String eventName);
}
