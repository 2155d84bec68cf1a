/*
 * Shows a full-screen exit confirmation built in code and reports the choice through the shared
 * GameState. onCreate nests a centered black panel holding the question and a row of YES and NO
 * buttons. Every size is a fraction of gameState.screenWidth and screenHeight, so those must be
 * set before the dialog is shown. Each button writes gameState.exitConfirmed and then dismisses
 * the dialog; that flag is the only result the dialog produces.
 */
package com.valberia.ludochamp.classicludo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

@SuppressLint("Instantiatable")
public class ExitDialog extends Dialog {

	GameState gameState = GameState.getInstance();
	String message = "";

	public ExitDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

	}

	/**
	 * Left empty so the back key does nothing; the YES and NO buttons are the way this code closes
	 * the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * builds the exit confirmation with YES / NO buttons
	 * */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.getDefault().getCountry();
		message = "Are you sure do you want to exit?";
		
		LinearLayout mainLayout = new LinearLayout(this.getContext());
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER);

		this.setContentView(mainLayout);
		Button btnYes = new Button(this.getContext());
		Button btnNo = new Button(this.getContext());

		btnYes.setText("YES");
		btnNo.setText("NO");

		TextView text = new TextView(this.getContext());
		text.setText(message);
		text.setTextSize(20);
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);

		LinearLayout buttonRow = new LinearLayout(this.getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER);
		// Each button takes 36% of the screen width and 12% of its height; on a 1080x1920 screen
		// that is 388x230 pixels, with integer division dropping the fraction.
		buttonRow.addView(btnYes, gameState.screenWidth * 36 / 100, gameState.screenHeight * 12 / 100);
		buttonRow.addView(btnNo, gameState.screenWidth * 36 / 100, gameState.screenHeight * 12 / 100);

		FrameLayout buttonFrame = new FrameLayout(this.getContext());
		buttonFrame.addView(buttonRow);

		LinearLayout panel = new LinearLayout(this.getContext());
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER);
		panel.addView(text);
		// An empty TextView sized at 2% of each screen dimension serves as a spacer between the
		// message and the buttons.
		panel.addView(new TextView(getContext()), gameState.screenWidth * 2 / 100, gameState.screenHeight * 2 / 100);
		panel.addView(buttonFrame);

		panel.setBackgroundColor(Color.BLACK);

		FrameLayout frameLayout = new FrameLayout(this.getContext());
		// The panel is 80% wide and 25% tall, and the outer layout gives its frame the same size
		// and centers it.
		frameLayout.addView(panel, gameState.screenWidth * 80 / 100, gameState.screenHeight * 25 / 100);

		mainLayout.addView(frameLayout, gameState.screenWidth * 80 / 100, gameState.screenHeight * 25 / 100);

		btnYes.setOnClickListener(new YesClickListener());
		btnNo.setOnClickListener(new NoClickListener());
	}

	private void dismissDialog() {
		ExitDialog.this.dismiss();
	}

	class YesClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The flag is set before dismissing, so a dismiss listener already sees the choice.
			gameState.exitConfirmed = true;
			dismissDialog();
		}

	}

	class NoClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			gameState.exitConfirmed = false;
			dismissDialog();
		}

	}
}
