/*
 * Drives KaratekaActivity through its lifecycle, keys, touches, broadcasts, rotation and a second
 * launch. Each effect is checked through the engine() lines, the loader view, and the app's
 * receivers and logs. Every test starts from the activity the base class has set up. The first two
 * engine lines are therefore always the initUI and resizeUI made at start, and later checks look
 * past them with subList(2, 4) or lastEngineLine.
 */
package com.galraria.karatekalib;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galraria.karateka.KaratekaActivity;
import com.galraria.karateka.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KaratekaLibActivityTest extends KaratekaLibTestBase
{
	/**
	 * Index 1 assumes the content view holds the activity's own layout at index 0, with the
	 * spinner appended after it.
	 */
	private View loader()
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	@Test
	public void startBuildsTheUiInsideGuiviewWithTheResources()
	{
		assertSame(activity.findViewById(R.id.guiview), activity.gui.getParent());
		Object[] patches = {UIContainer.modernRadioLeft, UIContainer.modernRadioLeftOver, UIContainer.modernRadioRight,
				UIContainer.modernRadioRightOver, UIContainer.modernRadioMiddle, UIContainer.modernRadioMiddleOver,
				UIContainer.modernBackground, UIContainer.japBackground, UIContainer.modernButton, UIContainer.modernButtonOver};
		assertFalse(Arrays.asList(patches).contains(null));
		assertTrue(loader() instanceof ProgressBar);
		assertEquals(View.GONE, loader().getVisibility());
		assertEquals(View.VISIBLE, app.mAdapter.views[1].view.getVisibility());
		// The start lines carry derived numbers: 1.46875 equals 470 / 320, and 235 equals 470 / 2.
		assertEquals(Arrays.asList("initUI 1.46875 1 320 470", "resizeUI 0 0 320 470 235 320 470 0 0"), engine());
	}

	@Test
	public void foregroundLaunchesOnceThenSendsTheForegroundEvent()
	{
		// Window focus triggers the launch with the asset url and then "pause 0". A later stop and
		// restart must send only the foreground event.
		controller.windowFocusChanged(true);
		assertEquals(Arrays.asList("launch http://asset/bin/karateka.activegsxml", "pause 0"), engine().subList(2, 4));
		controller.pause().stop();
		controller.start().resume();
		assertEquals("applicationWillEnterForeground", lastEngineLine());
		// Counting over all lines catches a second launch anywhere, not just at the end.
		assertEquals(1, Collections.frequency(engine(), "launch " + app.url));
	}

	@Test
	public void backgroundSendsTheEventThenPauses()
	{
		controller.pause().stop();
		// Order matters: the background event comes at index 2, ahead of "pause 1".
		assertEquals(Arrays.asList("applicationDidEnterBackground", "pause 1"), engine().subList(2, 4));
	}

	@Test
	public void backKeyGoesToTheEngineAndTheActivityStays()
	{
		// A full press, down then up, must give the engine a "back" line without the activity
		// finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("back", lastEngineLine());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void touchOnTheScreenReachesTheEngine()
	{
		long now = SystemClock.uptimeMillis();
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 34, 0)));
		// The down at 12, 34 reaches the engine as this line. A cancel passed straight to the
		// listener is still consumed (true) but adds no line.
		assertEquals("touch 100 12 34 1", lastEngineLine());
		int lines = engine().size();
		MotionEvent other = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 12, 34, 0);
		assertTrue(app.mListener.onTouch(activity.gui, other));
		assertEquals(lines, engine().size());
	}

	@Test
	public void crtAndLogEventsStayOthersReachTheEngine()
	{
		app.mAdapter.sendMessage("crt:on");
		// sendMessage leaves its work on the main looper, so idle() runs it before each check.
		idle();
		assertTrue(activity.usingCRT);
		app.mAdapter.sendMessage("crt:off");
		app.mAdapter.sendMessage("log:hello:master");
		idle();
		assertFalse(activity.usingCRT);
		// Two lines means the crt and log messages added nothing past the start lines; crt only
		// flips usingCRT.
		assertEquals(2, engine().size());
		app.mAdapter.sendMessage("menu:open");
		idle();
		assertEquals("menu:open", lastEngineLine());
	}

	@Test
	public void diskLoadingShowsAndHidesTheLoader()
	{
		// 1 shows the spinner and 0 hides it at once, with no idling needed.
		app.mAdapter.setDiskLoading(1);
		assertEquals(View.VISIBLE, loader().getVisibility());
		app.mAdapter.setDiskLoading(0);
		assertEquals(View.GONE, loader().getVisibility());
	}

	@Test
	public void destroyUnregistersAndClearsTheActivity()
	{
		// Destroy must empty the adapter, clear slot 1 and leave no receiver for screen-off.
		controller.pause().stop().destroy();
		assertNull(app.mEmulatorActivity);
		assertEquals(0, app.mAdapter.nbview);
		assertNull(app.mAdapter.views[1]);
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());
	}

	@Test
	public void screenBroadcastsReachTheReceiver()
	{
		for (String action : new String[] {Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF})
		{
			// Both screen actions must resolve first to a ScreenReceiver. A sent screen-off, once
			// idled, then leaves its log line.
			assertTrue(shadowOf(app).getReceiversForIntent(new Intent(action)).get(0) instanceof ScreenReceiver);
		}
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertEquals("Screen off", ShadowLog.getLogsForTag("ScreenReceiver").get(0).msg);
	}

	@Test
	public void rotationReachesTheSameActivity()
	{
		// configurationChange() keeps the same instance only when the activity takes the change
		// itself, so assertSame and the "Landscape" log together show its handler ran.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
		assertTrue(ShadowLog.getLogsForTag("KaratekaActivity").stream().anyMatch(log -> log.msg.equals("Landscape")));
	}

	@Test
	public void theAppInitializesOncePerProcess()
	{
		controller.windowFocusChanged(true);
		KaratekaLibNativeServices adapter = app.mAdapter;
		// A second activity in the same process must reuse the adapter and log the accessor once,
		// and the engine lines read afterwards hold no launch.
		Robolectric.buildActivity(KaratekaActivity.class).setup().windowFocusChanged(true);
		assertSame(adapter, app.mAdapter);
		assertEquals(1, ShadowLog.getLogsForTag("KaratekaServicesAccessor").size());
		assertFalse(engine().contains("launch " + app.url));
	}
}
