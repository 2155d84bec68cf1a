/*
 * Runs the splash screen and idles four seconds so it starts the main screen, then builds that
 * screen from the started intent and presses Play. A PNG of each screen is written under target;
 * this is not an assertion test. Native graphics mode makes the drawing produce real pixels.
 */
package com.valberia.ludochamp.classicludo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app under Robolectric as a phone would and writes screenshots: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		screenshot(splash, "target/splash.png");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Activity main = Robolectric.buildActivity(MainActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup().get();
		main.findViewById(R.id.play).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		screenshot(main, "target/main.png");
	}

	static void screenshot(Activity activity, String file) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Draws the window's whole decor view at its laid-out size into a bitmap, then saves it as
		// a PNG.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
