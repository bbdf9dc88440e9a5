package com.galraria.karatekalib;

import android.widget.TextView;

import com.galraria.karateka.KaratekaActivity;
import com.galraria.karateka.KaratekaApp;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's activity with the engine stand-in, whose text element (id 1) lists each call
 * that reached the engine, one a line.
 */
public abstract class KaratekaLibTestBase
{
	ActivityController<KaratekaActivity> controller;
	KaratekaActivity activity;
	KaratekaApp app;

	@Before
	public void start()
	{
		// setup() runs create, start, resume and makes the activity visible. Window focus is left
		// to each test.
		controller = Robolectric.buildActivity(KaratekaActivity.class).setup();
		activity = controller.get();
		app = (KaratekaApp) activity.getApplication();
	}

	List<String> engine()
	{
		// "".split gives one empty entry, so the list is never empty and lastEngineLine never
		// underflows.
		return Arrays.asList(((TextView) app.mAdapter.views[1].view).getText().toString().split("\n"));
	}

	String lastEngineLine()
	{
		List<String> lines = engine();
		return lines.get(lines.size() - 1);
	}

	void idle()
	{
		shadowOf(getMainLooper()).idle();
	}
}
