/*
 * Hosts the emulator screen with native-driven UI on top of it. onCreate sets up analytics, a
 * screen on/off receiver and the application object, then initActivity sizes the native UI to the
 * display and inflates the layout that holds gui, the RelativeLayout receiving every UIContainer.
 * Gaining focus or resuming brings the emulator to the foreground, stopping pauses it, and both
 * are reported to native code as named events. Events posted to _handler through sendMessage are
 * dispatched by handleEvent, which toggles CRT rendering or forwards them to native code.
 */
package com.galraria.karatekalib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galraria.activegs.BaseApp;
import com.galraria.activegs.BaseEmulatorActivity;
import com.galraria.activegs.JNIServicesAccessor;
import com.galraria.karateka.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class KaratekaLibActivity  extends  BaseEmulatorActivity
{
	private static final String TAG = "KaratekaActivity";
	
	/**
	 * True until the first foreground entry, which unpauses the emulator instead of sending a
	 * foreground event.
	 */
	private boolean bHasJustBeenCreated = true;
	
	public int R_layout_emulator;
	public int R_id_guiview;
	
	/**
	 * Created on the thread that builds the activity, so it delivers messages on the main looper.
	 * msg.obj must be the event name as a String.
	 */
	public Handler _handler = new Handler() {
		@Override
		  public void handleMessage(Message msg) {
			String eventName = (String) msg.obj;
			handleEvent(eventName);
		  }
		};
		
	private static GoogleAnalytics sAnalytics;
	private static Tracker sTracker;
	public RelativeLayout gui;
	
	/**
	 * Builds the shared tracker on first use. sAnalytics must be assigned before this runs, and
	 * onCreate assigns it just before calling here.
	 */
	public synchronized Tracker getDefaultTracker() {
	  if (sTracker == null) {
	    sTracker = sAnalytics.newTracker(R.xml.global_tracker);
	  }
	  return sTracker;
	  }

	
	BroadcastReceiver mReceiver;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("EmulatorActivity","onCreate");

		sAnalytics = GoogleAnalytics.getInstance(this);
		getDefaultTracker();
		
		// Screen on and off broadcasts go to ScreenReceiver. onDestroy undoes the registration.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);
		
		// mEmulatorActivity is set before Initialize, and Initialize creates mAdapter, which
		// initActivity needs when it calls resetUI.
		BaseApp bApp = (BaseApp) this.getApplicationContext();
		bApp.mEmulatorActivity = this;
		bApp.Initialize();
		
		initActivity();
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG,"onStart");
	}
	/**
	 * Called from both focus gain and resume. The first call unpauses the emulator, later calls
	 * tell native code the app is returning to the foreground, and launching is left to the
	 * application object.
	 */
	private void EnterForeground()
	{
		BaseApp bApp = (BaseApp) this.getApplicationContext();
		bApp.launchEmulator();
		
		if(bHasJustBeenCreated)
		{
			bHasJustBeenCreated = false;
			JNIServicesAccessor.pauseEmulator(false);
		}
		else
		{
			KaratekaLibServicesAccessor.processEventUIThread("applicationWillEnterForeground");

		}
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus)
	{
	   super.onWindowFocusChanged(hasFocus);
	   Log.d(TAG,"onWindowFocusChanged : "+hasFocus);
	   if (hasFocus)
	   {
		   EnterForeground();
	   }
	}	
	
	public void initActivity()
	{
		Log.d(TAG,"initActivity");
		// requestWindowFeature has to run before setContentView below, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
		gui = new RelativeLayout(this);
		Log.d(TAG,"beforeInitUI");
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		int formFactorHeight = dm.heightPixels;
		int formFactorWidth = dm.widthPixels;
		int dpi = dm.densityDpi;
		   
		   
		float density = dm.density;
		float scaledDensity = dm.scaledDensity;
		int actualScreenWidth = dm.widthPixels;
		int actualScreenHeight = dm.heightPixels;
		// UI is laid out against a reference height of 320 pixels
		float resolutionRatio = ((float)actualScreenHeight) / 320;

		// Stored statically for UIContainer. A display 1080 pixels high gives resolutionRatio 1080
		// / 320 = 3.375.
		UIContainer.dpiRatio = density;
		UIContainer.resolutionRatio = resolutionRatio;
		Log.d(TAG,"About to run initUI");

		((KaratekaLibApp)BaseApp.theApp).mAdapter.resetUI();
		// The adapter tables were cleared just before this, so views that native code builds from
		// here get fresh ids starting at 1.
		KaratekaLibServicesAccessor.initUI(resolutionRatio,density,actualScreenWidth,actualScreenHeight);

		Log.d("KaratekActivty","dpi: "+dpi+", density: "+density+", scaleDensity:"+scaledDensity);
		Log.d("KaratekActivty","width:"+actualScreenWidth+", height:"+actualScreenHeight+", resolutonRatio:"+resolutionRatio+", dpiRatio:"+UIContainer.dpiRatio);
		Log.d(TAG,"beforeResizeUI");

		// Passes the full display as the UI bounds, from origin 0,0 to the pixel width and height.
		KaratekaLibServicesAccessor.resizeUI(0, 0, formFactorWidth, formFactorHeight, dm.heightPixels / 2, formFactorWidth, formFactorHeight, 0, 0);
		Log.d(TAG,"launchEmulator");
		LayoutInflater mInflater = (LayoutInflater)
		       getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent. gui is added into the R_id_guiview container before the tree
		// becomes the content view.
		View child = mInflater.inflate(R_layout_emulator, null);
		
		((ViewGroup) child.findViewById(R_id_guiview)).addView(gui);
		setContentView(child);


		// Hides the disk-loading indicator. Native code can show it again through setDiskLoading.
		displayLoader(false);


	}

	/**
	 * Counterpart of EnterForeground: native code gets the background event before the emulator is
	 * paused.
	 */
	private void stopEmulator()
	{
		KaratekaLibServicesAccessor.processEventUIThread("applicationDidEnterBackground");
		JNIServicesAccessor.pauseEmulator(true);	
	}
	
	@Override
	public void onPause()
	{
		Log.d(TAG,"onPause");
		super.onPause();
	}
	@Override
	public void onStop()
	{
		Log.d(TAG,"onStop");
		stopEmulator();
		super.onStop();
	}	
	@Override
	public void onResume()
	{
		Log.d(TAG,"onResume");
		super.onResume();
		// If the window already has focus, onWindowFocusChanged may not fire again, so the
		// foreground entry is done here.
		if (hasWindowFocus())
		{
			Log.d(TAG,"Already focused (such as restoring from power");
			EnterForeground();
		}
	}	
	@Override
	public void onDestroy()
	{
		Log.d(TAG,"onDestroy");
		// Resetting the adapter cancels each timer through clearTimer and drops the view table
		// before the activity reference is cleared.
		unregisterReceiver(mReceiver);
		((KaratekaLibApp)BaseApp.theApp).mAdapter.resetUI();
		BaseApp.theApp.mEmulatorActivity = null;
		super.onDestroy();
	}
	@Override
	public void onNewIntent(Intent intent)
	{
		Log.d(TAG,"onNewIntent");
		super.onNewIntent(intent);
	}
	@Override 
	public void onConfigurationChanged(Configuration newConfig)
	{
		Log.d(TAG,"onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
		
		int orientation = newConfig.orientation;
		
		if (orientation==Configuration.ORIENTATION_PORTRAIT)
		{
			Log.d(TAG,"Portrait");
		}
		else if (orientation==Configuration.ORIENTATION_LANDSCAPE)
		{
			Log.d(TAG,"Landscape");
		}
		else
		{
			Log.w(TAG,"other: "+orientation);
		}
		
	}	
	@Override
	public void onBackPressed()
	{
		Log.d(TAG,"on back pressed");
		// super is not called, so Back does not finish the activity; native code decides what it
		// does.
		KaratekaLibServicesAccessor.processEventUIThread("back");
	}

	/**
	 * Builds a view inside gui. The adapter's createUI calls this and assigns the returned view
	 * its numeric id.
	 */
	public UIContainer createUI(int id, int type, String bgfname, String label,float width,float height,int flags)
	{
		Log.d(TAG,"createUI");
		return new UIContainer(this,gui,id,type,bgfname,label,width,height,flags);
	}
	
    @Override
    public void handleEvent(String eventName) {
    	
        // crt:on and crt:off only change usingCRT, events starting with log stop here, and any
        // other name is forwarded to native code. Every event then reaches the base class.
        if (eventName.equals("crt:on")) {
            Log.d(TAG,"Switching CRT on");
        	usingCRT = true;
        }
        else if (eventName.equals("crt:off")) {
        	Log.d(TAG,"Switching CRT off");
        	usingCRT = false;
        }
        else if (eventName.startsWith("log")) {
        	String[] fields = eventName.split(":");
        	int nbfields = fields.length;
        	String mast = !(fields.length > 1) ? null : fields[nbfields-1];
        	String msg = !(fields.length > 1) ? null : fields[nbfields-2];
        }
        else {
			KaratekaLibServicesAccessor.processEventUIThread(eventName);
        }
		super.handleEvent(eventName);
		return;
	}
}
