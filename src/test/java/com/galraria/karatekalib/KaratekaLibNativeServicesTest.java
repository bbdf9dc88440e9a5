/*
 * Calls the adapter's element, text and timer methods the way the engine would, and checks the
 * views they produce. It covers placement, visibility, art and text colour by element type and
 * hover state, key icons with their alpha, and timers that fire, get replaced or get cancelled by
 * id. Elements are made through create, which fixes every createUI argument except type and label.
 */
package com.galraria.karatekalib;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class KaratekaLibNativeServicesTest extends KaratekaLibTestBase
{
	/** Its element type constants. */
	private final UIContainer types = new UIContainer();

	private int create(int type, String label)
	{
		return app.mAdapter.createUI(0, type, "", label, 100, 40, 0);
	}

	private View view(int id)
	{
		return app.mAdapter.views[id].view;
	}

	private void assertLooks(int id, Drawable art, int textColour)
	{
		// Backgrounds are compared by constant state, which a drawable shares with copies made
		// from it.
		assertSame(art.getConstantState(), view(id).getBackground().getConstantState());
		assertEquals(textColour, ((TextView) view(id)).getCurrentTextColor());
	}

	@Test
	public void elementShowsWhereAndAsTheEngineSays()
	{
		int id = create(types.UI_TEXT, "Press start");
		// Id 1 is already the engine-log text element, so the first element created here gets 2.
		assertEquals(2, id);
		app.mAdapter.setUIPosition(id, 10, 20, 120, 30);
		app.mAdapter.setUIHidden(id, 0);
		// With hidden 0 the view is still GONE; only alpha 1 makes it VISIBLE.
		assertEquals(View.GONE, view(id).getVisibility());
		app.mAdapter.setUIAlpha(id, 1);
		assertEquals(View.VISIBLE, view(id).getVisibility());
		// Layout happens only after the looper idles, so bounds are checked after idle().
		idle();
		assertEquals(10, view(id).getLeft());
		assertEquals(20, view(id).getTop());
		assertEquals(120, view(id).getWidth());
		assertEquals(30, view(id).getHeight());
		app.mAdapter.setUIText(id, "Game over");
		assertEquals("Game over", ((TextView) view(id)).getText().toString());
	}

	@Test
	public void buttonsAndRadiosSwapArtAndTextColourWhenOver()
	{
		int button = create(types.UI_BUTTON, "Play");
		// The normal state is the plain art with cyan text. Over 1 swaps in the Over art with
		// black text.
		assertLooks(button, UIContainer.modernButton, Color.CYAN);
		app.mAdapter.setUIOnOver(button, 1);
		assertLooks(button, UIContainer.modernButtonOver, Color.BLACK);

		// Radio position comes from OR-ing UI_RADIOLEFT or UI_RADIORIGHT into UI_RADIO; plain
		// UI_RADIO gives the middle art.
		int left = create(types.UI_RADIO | types.UI_RADIOLEFT, "L");
		int middle = create(types.UI_RADIO, "M");
		int right = create(types.UI_RADIO | types.UI_RADIORIGHT, "R");
		assertLooks(left, UIContainer.modernRadioLeft, Color.CYAN);
		assertLooks(middle, UIContainer.modernRadioMiddle, Color.CYAN);
		assertLooks(right, UIContainer.modernRadioRight, Color.CYAN);
		app.mAdapter.setUIOnOver(right, 1);
		assertLooks(right, UIContainer.modernRadioRightOver, Color.BLACK);
	}

	@Test
	public void keyIconsFollowTheirVisibility()
	{
		int key = create(types.UI_KEY, null);
		UIContainer container = app.mAdapter.views[key];
		app.mAdapter.setUIKeyIconsVisibility(key, 0);
		// Visibility 0 shows icon_off at ALPHA_OUT_OFF, and 1 shows icon_over at ALPHA_OUT_ON.
		// Alphas are compared exactly, with a delta of 0.
		assertSame(container.icon_off, ((BitmapDrawable) ((ImageView) view(key)).getDrawable()).getBitmap());
		assertEquals(container.ALPHA_OUT_OFF, ((ImageViewAlpha) view(key)).customAlpha, 0f);
		app.mAdapter.setUIKeyIconsVisibility(key, 1);
		assertSame(container.icon_over, ((BitmapDrawable) ((ImageView) view(key)).getDrawable()).getBitmap());
		assertEquals(container.ALPHA_OUT_ON, ((ImageViewAlpha) view(key)).customAlpha, 0f);
	}

	@Test
	public void unknownTypeMakesNoViewAndIgnoresCalls()
	{
		int childCount = activity.gui.getChildCount();
		int id = create(types.UI_NONE, "none");
		// UI_NONE still gets an id but no view or child. The later calls pass only if each setter
		// skips the null view without throwing.
		assertNull(view(id));
		assertEquals(childCount, activity.gui.getChildCount());
		app.mAdapter.setUIPosition(id, 1, 2, 3, 4);
		app.mAdapter.setUIHidden(id, 0);
		app.mAdapter.setUIAlpha(id, 1);
		app.mAdapter.setUIOnOver(id, 1);
		app.mAdapter.setUIText(id, "text");
	}

	@Test
	public void onlyTextAndDebugElementsChangeText()
	{
		int button = create(types.UI_BUTTON, "Play");
		int debug = create(types.UI_DEBUG, "fps");
		app.mAdapter.setUIText(button, "Quit");
		app.mAdapter.setUIText(debug, "60 fps");
		// The button keeps "Play" because setUIText changes text only for text and debug elements.
		assertEquals("Play", ((TextView) view(button)).getText().toString());
		assertEquals("60 fps", ((TextView) view(debug)).getText().toString());
	}

	@Test
	public void timerDeliversItsEventAfterTheDelay() throws InterruptedException
	{
		// The delay is in seconds, here 0.3. Even after 800 ms of sleep the event waits until the
		// main looper is idled.
		app.mAdapter.setTimer(0, 0.3f, "timer:fired");
		idle();
		assertFalse(engine().contains("timer:fired"));
		Thread.sleep(800);
		assertFalse(engine().contains("timer:fired"));
		idle();
		assertEquals("timer:fired", lastEngineLine());
	}

	@Test
	public void timerOnABusyIdIsReplacedAndClearTimerCancels() throws InterruptedException
	{
		// A second timer on id 1 replaces the first, so only "second" arrives. clearTimer(2)
		// cancels before its 0.1 s delay, and 600 ms is well past both.
		app.mAdapter.setTimer(1, 0.1f, "first");
		app.mAdapter.setTimer(1, 0.1f, "second");
		app.mAdapter.setTimer(2, 0.1f, "cleared");
		app.mAdapter.clearTimer(2);
		Thread.sleep(600);
		idle();
		assertEquals("second", lastEngineLine());
		assertFalse(engine().contains("first"));
		assertFalse(engine().contains("cleared"));
	}
}
