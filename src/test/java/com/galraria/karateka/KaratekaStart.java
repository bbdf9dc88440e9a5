package com.galraria.karateka;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as a device would, with Robolectric as its host: the application from the
 * manifest, then KaratekaActivity created, started, resumed and given window focus. Writes a
 * picture of the window to target/karateka.png. Run with: mvn -B test -Dtest=KaratekaStart
 */
@RunWith(RobolectricTestRunner.class)
public class KaratekaStart
{
	@Test
	public void start() throws Exception
	{
		KaratekaActivity activity = Robolectric.buildActivity(KaratekaActivity.class).setup().windowFocusChanged(true).get();
		// Runs the tasks queued on the main looper, so the window has settled before it is drawn.
		shadowOf(getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		// Android's createBitmap rejects a zero width or height, so the decor view must already be
		// laid out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// A relative path, resolved against the working directory, which is the project root under
		// Maven.
		File file = new File("target/karateka.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: " + file.getAbsolutePath());
	}
}
