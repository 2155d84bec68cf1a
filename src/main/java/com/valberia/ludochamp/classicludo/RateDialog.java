/*
 * Full-screen dialog that shows a message above a white strip with the player's picture and color
 * token, plus Rate and OK buttons. The constructor stores the message and the color letter, and
 * onCreate builds the whole view tree in code. Buttons and panels are sized as fractions of
 * gameState.screenWidth and screenHeight, and the icons from dimension resources. The color picks
 * a player slot in gameState.players and a token drawable. Rate tries to open the store entry for
 * this app's own package, and both buttons then dismiss the dialog.
 */
package com.valberia.ludochamp.classicludo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("Instantiatable")
public class RateDialog extends Dialog {

	GameState gameState = GameState.getInstance();
	String message = "";
	private static char[] suffixes = { 'k', 'm', 'b', 't' };
	int value;
	char color;
	Context context;
	boolean rated=false;
	public RateDialog(Context context, String message, int value, String title,
			char color) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.message = message;
		this.value = value;
		this.color = color;
		this.context = context;

	}

	/**
	 * Empty so the back key does nothing; the two buttons are the way this code closes the dialog.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * builds the message, the player icon and the rate / OK buttons
	 * */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout mainLayout = new LinearLayout(this.getContext());
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Bottom gravity stacks the icon strip and the message panel at the bottom of the screen.
		mainLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		this.setContentView(mainLayout);
		Button btnRate = new Button(this.getContext());
		Button btnOk = new Button(this.getContext());

		btnRate.setText("Rate us!!!");
		btnOk.setText("OK");

		TextView textMsg = new TextView(this.getContext());
		textMsg.setText(message);
		textMsg.setTextSize(20);
		textMsg.setTextColor(Color.WHITE);
		textMsg.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout buttonRow = new LinearLayout(this.getContext());
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		// Each button is 30% of screen width and 12% of height, e.g. 324x230 pixels on a 1080x1920
		// screen.
		buttonRow.addView(btnRate,
				gameState.screenWidth * 30 / 100,
				gameState.screenHeight * 12 / 100);
		buttonRow.addView(btnOk, gameState.screenWidth * 30 / 100,
				gameState.screenHeight * 12 / 100);
		FrameLayout buttonFrame = new FrameLayout(this.getContext());
		buttonFrame.addView(buttonRow);
		ImageView playerImage = new ImageView(this.getContext());

		Button tokenButton = new Button(this.getContext());

		// Colors map to player slots g to 0, r to 1, b to 2 and y to 3; any other letter leaves
		// both the picture and the token without a background.
		if (color == 'g') {
			// Looks up a drawable named "player" plus the player's name. getIdentifier returns 0
			// when no such drawable exists, and setBackgroundResource(0) then removes the
			// background, so an unknown name shows no picture.
			int id = getContext()
					.getResources()
					.getIdentifier("player" + gameState.players[0].name,
							"drawable", getContext().getPackageName());
			playerImage.setBackgroundResource(id);
			tokenButton.setBackgroundResource(R.drawable.z_green);
		} else if (color == 'r') {
			int id = getContext()
					.getResources()
					.getIdentifier("player" + gameState.players[1].name,
							"drawable", getContext().getPackageName());
			playerImage.setBackgroundResource(id);
			tokenButton.setBackgroundResource(R.drawable.z_red);
		} else if (color == 'b') {
			int id = getContext()
					.getResources()
					.getIdentifier("player" + gameState.players[2].name,
							"drawable", getContext().getPackageName());
			playerImage.setBackgroundResource(id);
			tokenButton.setBackgroundResource(R.drawable.z_blue);

		} else if (color == 'y') {
			int id = getContext()
					.getResources()
					.getIdentifier("player" + gameState.players[3].name,
							"drawable", getContext().getPackageName());
			playerImage.setBackgroundResource(id);
			tokenButton.setBackgroundResource(R.drawable.z_yellow);
		}

		// getDimension returns pixels as a float, which is truncated to int for the layout params.
		float pwidth = getContext().getResources().getDimension(
				R.dimen.player_pic_choose);
		playerImage.setLayoutParams(new LinearLayout.LayoutParams((int) pwidth,
				(int) getContext().getResources().getDimension(
						R.dimen.player_pic_choose)));

		float iwidth = getContext().getResources().getDimension(R.dimen.item_w);
		tokenButton.setLayoutParams(new LinearLayout.LayoutParams((int) iwidth,
				(int) getContext().getResources()
						.getDimension(R.dimen.item_h)));
		LinearLayout linearLayoutBIcon = new LinearLayout(this.getContext());
		linearLayoutBIcon.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutBIcon.setGravity(Gravity.CENTER);
		linearLayoutBIcon.setBackgroundColor(Color.WHITE);
		linearLayoutBIcon.addView(playerImage);
		linearLayoutBIcon.addView(tokenButton);

		FrameLayout iconFrame = new FrameLayout(this.getContext());
		iconFrame.addView(linearLayoutBIcon);

		LinearLayout linearLayoutBtn = new LinearLayout(this.getContext());
		linearLayoutBtn.setOrientation(LinearLayout.VERTICAL);
		linearLayoutBtn.setGravity(Gravity.CENTER);

		linearLayoutBtn.addView(textMsg);
		// Two empty full-width TextViews, each 2% of screen height, space the message from the
		// buttons.
		linearLayoutBtn.addView(new TextView(getContext()),
				gameState.screenWidth, gameState.screenHeight *2/ 100);
		linearLayoutBtn.addView(new TextView(getContext()),
				gameState.screenWidth, gameState.screenHeight*2/ 100);
		linearLayoutBtn.addView(buttonFrame);
		linearLayoutBtn.setBackgroundColor(Color.BLACK);
		FrameLayout frameLayout = new FrameLayout(this.getContext());
		// The message panel spans the full screen width and 30% of its height.
		frameLayout.addView(linearLayoutBtn, gameState.screenWidth,
				gameState.screenHeight * 30 / 100);
		// The icon strip is added first, so it sits directly above the message panel.
		mainLayout.addView(iconFrame);
		mainLayout.addView(frameLayout);
		btnRate.setOnClickListener(new RateClickListener());
		btnOk.setOnClickListener(new OkClickListener());
	}

	private void dismissDialog() {
		RateDialog.this.dismiss();
	}

	class OkClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dismissDialog();
		}

	}

	class RateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The market: scheme needs a store app to handle it; if starting it throws, the
			// exception is ignored and the dialog still closes.
			try {
				getContext()
						.startActivity(
								new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getContext()
														.getPackageName())));
			} catch (Exception ex) {
			}
			dismissDialog();
		}
	}
}
