/*
 * Shows a full-screen splash layout with the screen kept on, then after 4000 ms starts
 * MainActivity and finishes itself. The delayed LaunchMainRunnable is removed in onStop and posted
 * again with a fresh full delay in onRestart, so leaving and returning restarts the wait.
 */
package com.valberia.ludochamp.classicludo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreenActivity extends Activity {

	Handler handler;

	Runnable finishRunnable;

	class LaunchMainRunnable implements Runnable {
		public void run() {
			startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Cancels the pending launch before finishing, so MainActivity does not start after the
		// user backs out; System.exit then ends the whole process.
		try{handler.removeCallbacks(finishRunnable);}
		catch(Exception ex){}
		super.finish();
		System.exit(0);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_act);
		handler = new Handler();
		finishRunnable = new LaunchMainRunnable();
		handler.postDelayed(finishRunnable, 4000);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		Window win = getWindow();
		win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		Window win = getWindow();
		win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		handler.removeCallbacks(finishRunnable);
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		handler.postDelayed(finishRunnable, 4000);
	}
}
