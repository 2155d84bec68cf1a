/*
 * Runs a four-seat Ludo game on a board 15 cells square. onCreate sizes the board and wires the
 * buttons, and startGame lays out the tokens of every seat not set to none. Each turn then runs
 * through roll, a token choice, a step-by-step move and endMove. A token's position lives only in
 * progress, and place turns it into a board cell by rotating seat 0's layout a quarter turn per
 * seat. Moves animate through MoveRunnable and ai seats roll through a delayed AiRollRunnable,
 * both posted to the handler, so the flags playing, rolled and moving decide which taps and rolls
 * count at any moment.
 */
package com.valberia.ludochamp.classicludo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Random;

public class MainActivity extends Activity {

	static final String[] COLOUR_NAMES = { "Green", "Red", "Blue", "Yellow" };
	static final char[] COLOURS = { 'g', 'r', 'b', 'y' };
	static final int[] TOKEN_IMAGES = { R.drawable.z_green, R.drawable.z_red, R.drawable.z_blue, R.drawable.z_yellow };
	static final int[] SEAT_BUTTONS = { R.id.seat0, R.id.seat1, R.id.seat2, R.id.seat3 };
	/**
	 * Progress of a token that is home: track steps run 0 to 50, then home column steps 51 to 56,
	 * and 56 maps to HOME_COLUMN's sixth cell.
	 */
	static final int HOME = 56;
	/**
	 * Milliseconds between move steps; AI_DELAY is the pause before an ai seat rolls.
	 */
	static final int STEP_DELAY = 200;
	static final int AI_DELAY = 600;
	// seat 0's cells as {column, row} of the 15 x 15 board; the other seats' are these turned a quarter per seat
	static final int[][] QUARTER = { { 1, 6 }, { 2, 6 }, { 3, 6 }, { 4, 6 }, { 5, 6 }, { 6, 5 }, { 6, 4 }, { 6, 3 },
			{ 6, 2 }, { 6, 1 }, { 6, 0 }, { 7, 0 }, { 8, 0 } };
	/**
	 * Seat 0's home column cells for progress 51 to 56, indexed by progress minus 51.
	 */
	static final int[][] HOME_COLUMN = { { 1, 7 }, { 2, 7 }, { 3, 7 }, { 4, 7 }, { 5, 7 }, { 6, 7 } };
	/**
	 * Seat 0's yard cell for each token index, used while that token's progress is -1.
	 */
	static final int[][] YARD = { { 1, 1 }, { 4, 1 }, { 1, 4 }, { 4, 4 } };

	GameState gameState = GameState.getInstance();
	SoundManager soundManager;
	PieceMoveView pieceMoveView;
	Handler handler = new Handler();
	Random random = new Random();
	Button[] seatButtons = new Button[4];
	Button soundButton;
	Button diceButton;
	FrameLayout board;
	/**
	 * Side of one board cell in pixels, set in onCreate and used for every token position.
	 */
	int cell;
	// tokens of the seats playing (null for the others); progress of each token:
	// -1 in the yard, 0..50 along the track from its seat's start cell, 51..55 up its home column, 56 home
	Token[][] tokens = new Token[4][];
	int[][] progress = new int[4][4];
	/**
	 * playing is true from startGame until a seat wins; rolled is set by roll and cleared by
	 * startTurn, so each turn takes one roll; moving is set during an animated move so further
	 * token taps are ignored.
	 */
	boolean playing;
	boolean rolled;
	boolean moving;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		gameState.context = getApplicationContext();
		gameState.screenWidth = metrics.widthPixels;
		gameState.screenHeight = metrics.heightPixels;
		soundManager = SoundManager.getInstance();

		// The board is the largest 15-cell square that fits the shorter screen side: a 1080 by
		// 1920 screen gives cell 72 and a board 1080 pixels wide.
		cell = Math.min(gameState.screenWidth, gameState.screenHeight) / 15;
		board = findViewById(R.id.board);
		board.getLayoutParams().width = 15 * cell;
		board.getLayoutParams().height = 15 * cell;
		pieceMoveView = PieceMoveView.getInstance(this, cell, cell);

		ButtonClickListener listener = new ButtonClickListener();
		for (int seat = 0; seat < 4; seat++) {
			gameState.players[seat].name = COLOUR_NAMES[seat].toLowerCase();
			seatButtons[seat] = findViewById(SEAT_BUTTONS[seat]);
			seatButtons[seat].setOnClickListener(listener);
		}
		soundButton = findViewById(R.id.sound);
		diceButton = findViewById(R.id.dice);
		soundButton.setOnClickListener(listener);
		diceButton.setOnClickListener(listener);
		findViewById(R.id.privacy).setOnClickListener(listener);
		findViewById(R.id.play).setOnClickListener(listener);
		showButtons();
	}

	@Override
	protected void onDestroy() {
		// Dropping pending moves and ai rolls keeps them from running against a destroyed
		// activity. The shared instance is cleared only while it is still this activity's view, so
		// a recreated activity does not get a view bound to this one.
		handler.removeCallbacksAndMessages(null);
		if (PieceMoveView.instance == pieceMoveView) {
			PieceMoveView.instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		ExitDialog exitDialog = new ExitDialog(this);
		exitDialog.setOnDismissListener(new ExitDismissListener());
		exitDialog.show();
	}

	void showButtons() {
		for (int seat = 0; seat < 4; seat++) {
			seatButtons[seat].setText(COLOUR_NAMES[seat] + ": " + gameState.players[seat].type);
		}
		soundButton.setText(gameState.soundEnabled ? "Sound on" : "Sound off");
		// The dice line is refreshed only while a game runs.
		if (playing) {
			diceButton.setText(COLOUR_NAMES[gameState.currentPlayer] + " to play, dice: " + gameState.diceValue);
		}
	}

	void startGame() {
		int seats = 0;
		for (Player player : gameState.players) {
			if (player.type != Player.PlayerType.none) {
				seats++;
			}
		}
		// Nothing is reset when refused; with no seats at all, nextTurn's search for a seat with
		// tokens would never end.
		if (seats < 2) {
			Toast.makeText(this, "Choose at least two players", Toast.LENGTH_SHORT).show();
			return;
		}
		// Drops any move or ai roll left from a previous game before the board is cleared.
		handler.removeCallbacksAndMessages(null);
		board.removeAllViews();
		for (int seat = 0; seat < 4; seat++) {
			tokens[seat] = null;
			if (gameState.players[seat].type == Player.PlayerType.none) {
				continue;
			}
			tokens[seat] = new Token[4];
			for (int index = 0; index < 4; index++) {
				Token token = tokens[seat][index] = new Token();
				token.image = new ImageView(this);
				token.image.setImageResource(TOKEN_IMAGES[seat]);
				token.image.setOnClickListener(new TokenClickListener(seat, index));
				board.addView(token.image, cell, cell);
				progress[seat][index] = -1;
				place(seat, index);
			}
		}
		// Added after the tokens so the moving piece draws above them; it stays hidden until a
		// move starts.
		board.addView(pieceMoveView);
		pieceMoveView.setVisibility(View.GONE);
		playing = true;
		moving = false;
		gameState.currentPlayer = 3; // so that the first seat playing from seat 0 on starts
		nextTurn();
	}

	void nextTurn() {
		// Steps round the seats, skipping those without tokens; startGame ensures at least two, so
		// the loop ends. With seats 0 and 2 playing, from 0 it passes 1 and stops on 2.
		do {
			gameState.currentPlayer = (gameState.currentPlayer + 1) % 4;
		} while (tokens[gameState.currentPlayer] == null);
		startTurn();
	}

	void startTurn() {
		rolled = false;
		showButtons();
		// Only ai seats roll by themselves; a human seat waits for the dice button.
		if (gameState.players[gameState.currentPlayer].type == Player.PlayerType.ai) {
			handler.postDelayed(new AiRollRunnable(), AI_DELAY);
		}
	}

	/** Plays the current seat's roll of value: an ai seat moves at once, a human seat waits for a tap. */
	public void roll(int value) {
		// Ignored before a game starts and once this turn has rolled, so a dice tap and an ai roll
		// cannot both count.
		if (!playing || rolled) {
			return;
		}
		int seat = gameState.currentPlayer;
		gameState.diceValue = value;
		soundManager.playDiceSound();
		rolled = true;
		showButtons();
		int first = -1;
		int capturing = -1;
		// Finds the first movable token and the first whose landing cell would capture, probing
		// capture without sending anything home; a token leaving the yard lands on progress 0,
		// which never captures.
		for (int index = 0; index < 4; index++) {
			if (canMove(seat, index)) {
				if (first < 0) {
					first = index;
				}
				if (capturing < 0 && capture(seat, target(seat, index), false)) {
					capturing = index;
				}
			}
		}
		// With no legal move the turn passes at once, even on a 6; an ai seat takes the capturing
		// move if there is one, else the lowest-indexed movable token.
		if (first < 0) {
			nextTurn();
		} else if (gameState.players[seat].type == Player.PlayerType.ai) {
			move(seat, capturing >= 0 ? capturing : first);
		}
	}

	int target(int seat, int index) {
		// A yard token always lands on its start cell, progress 0, whatever the roll; otherwise
		// the roll is added, so 3 with a 4 gives 7.
		return progress[seat][index] < 0 ? 0 : progress[seat][index] + gameState.diceValue;
	}

	boolean canMove(int seat, int index) {
		// Leaving the yard needs a 6; on the board the move may not pass HOME, so a token at 53
		// moves with a 3 but not with a 4.
		return progress[seat][index] < 0 ? gameState.diceValue == 6 : target(seat, index) <= HOME;
	}

	/** Whether other seats' tokens stand on seat's track cell at progress p, sending them home when send. */
	boolean capture(int seat, int p, boolean send) {
		// p % 13 == 0 holds for 0, 13, 26 and 39, the four seats' start cells counted from this
		// seat.
		if (p > 50 || p % 13 == 0) {
			return false; // not on the track, or on a start cell, which is safe
		}
		boolean found = false;
		for (int other = 0; other < 4; other++) {
			// The loop condition skips the moving seat itself and seats without tokens.
			for (int index = 0; other != seat && tokens[other] != null && index < 4; index++) {
				int q = progress[other][index];
				// Both positions become a shared square 0 to 51 by offsetting 13 per seat: red at
				// 43 and green at 4 both give square 4. Tokens in a yard or home column are never
				// matched.
				if (q >= 0 && q <= 50 && (13 * other + q) % 52 == (13 * seat + p) % 52) {
					found = true;
					if (send) {
						progress[other][index] = -1;
						place(other, index);
					}
				}
			}
		}
		return found;
	}

	void move(int seat, int index) {
		// The token's own image hides while pieceMoveView animates it; the target is fixed here,
		// before progress starts changing.
		moving = true;
		tokens[seat][index].image.setVisibility(View.INVISIBLE);
		pieceMoveView.setVisibility(View.VISIBLE);
		handler.post(new MoveRunnable(seat, index, target(seat, index)));
	}

	void endMove(int seat, int index) {
		moving = false;
		tokens[seat][index].image.setVisibility(View.VISIBLE);
		pieceMoveView.setVisibility(View.GONE);
		// Captures are checked only on the landing cell, never on cells passed on the way.
		if (capture(seat, progress[seat][index], true)) {
			soundManager.playEatSound();
		}
		int home = 0;
		for (int p : progress[seat]) {
			home += p == HOME ? 1 : 0;
		}
		// A seat with all four tokens at HOME wins and play stops; otherwise a 6 gives the same
		// seat another turn.
		if (home == 4) {
			playing = false;
			new RateDialog(this, COLOUR_NAMES[seat] + " wins!", 0, COLOUR_NAMES[seat], COLOURS[seat]).show();
		} else if (gameState.diceValue == 6) {
			startTurn();
		} else {
			nextTurn();
		}
	}

	/** Stands the token's image at the cell of its progress. */
	void place(int seat, int index) {
		int p = progress[seat][index];
		int[] at;
		if (p < 0) {
			at = turn(YARD[index], seat);
		} else if (p > 50) {
			at = turn(HOME_COLUMN[p - 51], seat);
		} else {
			// square / 13 gives the quarter the cell lies in and square % 13 the cell within it;
			// red at 0 gives square 13, which is QUARTER[0] turned once, cell {8, 1}.
			int square = (13 * seat + p) % 52;
			at = turn(QUARTER[square % 13], square / 13);
		}
		Token token = tokens[seat][index];
		token.x = at[0] * cell;
		token.y = at[1] * cell;
		token.image.setX(token.x);
		token.image.setY(token.y);
	}

	/**
	 * Each step maps a cell (c, r) to (14 - r, c), a quarter turn, so {1, 6} turned once is {8,
	 * 1}. A new array is built each step, so the constant tables stay unchanged.
	 */
	static int[] turn(int[] at, int quarters) {
		for (int i = 0; i < quarters; i++) {
			at = new int[] { 14 - at[1], at[0] };
		}
		return at;
	}

	class MoveRunnable implements Runnable {
		final int seat, index, target;

		MoveRunnable(int seat, int index, int target) {
			this.seat = seat;
			this.index = index;
			this.target = target;
		}

		@Override
		public void run() {
			// Each run advances one step and reposts itself; the run that finds progress at target
			// ends the move, so a four-step move ends on the fifth run, about 800 ms after it
			// starts.
			if (progress[seat][index] == target) {
				endMove(seat, index);
				return;
			}
			Token token = tokens[seat][index];
			// The old position is kept before place overwrites token.x and token.y, so the view
			// animates from the previous cell to the new one.
			int x = token.x;
			int y = token.y;
			progress[seat][index]++;
			place(seat, index);
			pieceMoveView.startMove(COLOURS[seat], x, y, token.x, token.y);
			soundManager.playMoveSound();
			handler.postDelayed(this, STEP_DELAY);
		}
	}

	class AiRollRunnable implements Runnable {
		@Override
		public void run() {
			// Rechecks the seat because the turn may have changed during the delay.
			if (gameState.players[gameState.currentPlayer].type == Player.PlayerType.ai) {
				roll(1 + random.nextInt(6));
			}
		}
	}

	class TokenClickListener implements View.OnClickListener {
		final int seat, index;

		TokenClickListener(int seat, int index) {
			this.seat = seat;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// A tap counts only for the current seat, after its roll, between moves, and on a
			// token with a legal move.
			if (playing && rolled && !moving && seat == gameState.currentPlayer && canMove(seat, index)) {
				move(seat, index);
			}
		}
	}

	class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			for (int seat = 0; seat < 4; seat++) {
				if (id == SEAT_BUTTONS[seat]) {
					Player player = gameState.players[seat];
					// Cycles the seat's type through the first three PlayerType values in
					// declaration order.
					player.type = Player.PlayerType.values()[(player.type.ordinal() + 1) % 3];
				}
			}
			if (id == R.id.sound) {
				gameState.soundEnabled = !gameState.soundEnabled;
			} else if (id == R.id.privacy) {
				startActivity(new Intent(MainActivity.this, PrivacyPolicyActivity.class));
			} else if (id == R.id.play) {
				startGame();
			} else if (id == R.id.dice && gameState.players[gameState.currentPlayer].type != Player.PlayerType.ai) {
				roll(1 + random.nextInt(6));
			}
			// Every click refreshes the labels, so seat type and sound changes show at once.
			showButtons();
		}
	}

	class ExitDismissListener implements DialogInterface.OnDismissListener {
		@Override
		public void onDismiss(DialogInterface dialog) {
			// The choice made in ExitDialog is read from gameState after the dialog closes, and
			// only a confirmed exit finishes the activity.
			if (gameState.exitConfirmed) {
				finish();
			}
		}
	}
}
