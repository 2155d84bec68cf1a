/*
 * Robolectric tests of the screens around the game: splash timing and back handling, main screen
 * setup with its sound and privacy buttons, the exit dialog, the privacy page online and offline,
 * and the handling of an opened notification. newProcess clears the singletons before each test so
 * GameState, SoundManager and PieceMoveView are rebuilt as in a new process. GameTest calls it too
 * and reuses idle and click, which advance the main looper's clock and press a dialog button by
 * its label.
 */
package com.valberia.ludochamp.classicludo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.onesignal.v;

import java.security.Permission;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

	@Before
	public void newProcess() {
		GameState.instance = null;
		SoundManager.instance = null;
		PieceMoveView.instance = null;
	}

	static void idle(long millis) {
		// Advances the paused main looper by millis and runs every posted task due by then, so
		// delayed starts and moves happen without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Clicks the button with this word in the latest dialog. */
	static void click(String word) {
		// idle(0) then runs whatever the click posted.
		button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word).performClick();
		idle(0);
	}

	static Button button(View view, String word) {
		// Searches the view tree depth first for the first Button whose text equals word, and
		// returns null when none matches.
		if (view instanceof Button && word.contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void splashOpensMainAfterFourSecondsAndBackLeaves() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		// The main screen must not start before four seconds, and must have started by then.
		idle(3900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SplashScreenActivity left = Robolectric.setupActivity(SplashScreenActivity.class);
		// The back press is expected to end the process; this manager turns that exit into a
		// SecurityException so the test run survives, while the empty checkPermission lets other
		// checks through, including the later removal of the manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertThrows(SecurityException.class, left::onBackPressed);
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(left.isFinishing());
		// After the back press, the pending start of the main screen must never happen.
		idle(4000);
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	@Test
	public void mainScreenSizesDialogsAndTogglesSound() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GameState gameState = GameState.getInstance();
		assertEquals(main.getApplicationContext(), gameState.context);
		assertEquals(main.getResources().getDisplayMetrics().widthPixels, gameState.screenWidth);
		assertEquals(main.getResources().getDisplayMetrics().heightPixels, gameState.screenHeight);

		Button sound = main.findViewById(R.id.sound);
		sound.performClick();
		// Sound starts enabled in a fresh GameState, so one click turns it off.
		assertFalse(gameState.soundEnabled);
		assertEquals("Sound off", sound.getText().toString());
		sound.performClick();
		assertTrue(gameState.soundEnabled);

		main.findViewById(R.id.privacy).performClick();
		assertEquals(PrivacyPolicyActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		click("NO");
		assertFalse(main.isFinishing());

		main.onBackPressed();
		click("YES");
		assertTrue(main.isFinishing());
	}

	@Test
	public void privacyPolicyOnlineOrBundled() throws Exception {
		PrivacyPolicyActivity online = Robolectric.setupActivity(PrivacyPolicyActivity.class);
		assertEquals("http://policy.example/privacy.html",
				shadowOf((WebView) online.findViewById(R.id.webView1)).getLastLoadedUrl());
		online.findViewById(R.id.fback).performClick();
		assertTrue(online.isFinishing());

		Context context = RuntimeEnvironment.getApplication();
		// With no active network, the page falls back to the bundled asset and shows a toast.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PrivacyPolicyActivity offline = Robolectric.setupActivity(PrivacyPolicyActivity.class);
		assertEquals("file:///android_asset/Privacypolicy.html",
				shadowOf((WebView) offline.findViewById(R.id.webView1)).getLastLoadedUrl());
		assertTrue(new String(context.getAssets().open("Privacypolicy.html").readAllBytes()).contains("privacy policy"));
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openedNotificationOpensItsTarget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each notificationOpened call hands its additional data to the registered handler: a
		// store key becomes a store page link, a web key is opened as given, and no data opens the
		// splash screen.
		v.notificationOpened(new JSONObject().put("customkey", "Url store-com.example.game"));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.example.game", intent.getDataString());

		v.notificationOpened(new JSONObject().put("customkey", "Web https://example.org/news"));
		assertEquals("https://example.org/news", shadowOf(app).getNextStartedActivity().getDataString());

		v.notificationOpened(null);
		assertEquals(SplashScreenActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
