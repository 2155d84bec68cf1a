/*
 * Plays MainActivity's game under Robolectric. Positions are set by writing progress directly,
 * rolls with chosen values go through roll, and the posted move steps play out by idling the main
 * looper. Each test starts from a fresh activity with the singletons cleared. The sound resources
 * are registered with the media shadow so that playback can be checked.
 */
package com.valberia.ludochamp.classicludo;

import static com.valberia.ludochamp.classicludo.AppScreensTest.click;
import static com.valberia.ludochamp.classicludo.AppScreensTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	MainActivity main;
	GameState gameState;

	@Before
	public void openMainScreen() {
		new AppScreensTest().newProcess();
		// The media shadow needs info for each data source it plays; a 60 s length with no
		// preparation delay keeps each sound playing when it is checked right after starting.
		for (int sound : new int[] { R.raw.move1, R.raw.eat, R.raw.dice_sound }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + MainActivity.class.getPackage().getName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		main = Robolectric.setupActivity(MainActivity.class);
		gameState = GameState.getInstance();
	}

	/** Sets the seats by their buttons, then presses Play. */
	void play(Player.PlayerType... seats) {
		for (int seat = 0; seat < 4; seat++) {
			Button button = main.findViewById(MainActivity.SEAT_BUTTONS[seat]);
			// A click cycles a seat's type through three values, so any wanted type is reached
			// within two clicks.
			while (gameState.players[seat].type != seats[seat]) {
				button.performClick();
			}
			assertTrue(button.getText().toString().endsWith(seats[seat].name()));
		}
		main.findViewById(R.id.play).performClick();
	}

	void play() {
		play(Player.PlayerType.human, Player.PlayerType.human, Player.PlayerType.human, Player.PlayerType.human);
	}

	/** The current seat rolls value and, when human, taps its token index; then the move plays out. */
	void turn(int value, int index) {
		int seat = gameState.currentPlayer;
		main.roll(value);
		// For an ai seat this tap is ignored, since roll has already started its move.
		main.tokens[seat][index].image.performClick();
		// Five seconds covers any move at 200 ms a step, plus the following ai roll delay.
		idle(5000);
	}

	int[] cellOf(int seat, int index) {
		Token token = main.tokens[seat][index];
		// Checks that the image really was moved to the stored pixel position.
		assertEquals(token.x, (int) token.image.getX());
		return new int[] { token.x / main.cell, token.y / main.cell };
	}

	@Test
	public void tokenLeavesItsYardOnlyOnSix() {
		play();
		// All tokens are in the yard and there is no 6, so the turn passes to red.
		main.roll(5);
		assertEquals(1, gameState.currentPlayer);
		assertTrue(main.soundManager.diceSound.isPlaying());
		main.roll(6);
		// Ignored, because green is not the current seat.
		main.tokens[0][0].image.performClick(); // out of turn
		main.tokens[1][2].image.performClick();
		assertTrue(main.moving);
		idle(5000);
		assertArrayEquals(new int[] { -1, -1, 0, -1 }, main.progress[1]);
		// Red's start cell is seat 0's first cell {1, 6} turned once.
		assertArrayEquals(new int[] { 8, 1 }, cellOf(1, 2));
		assertEquals(1, gameState.currentPlayer);
		// The 6 keeps red on turn with a fresh roll.
		assertFalse(main.rolled);
		assertEquals("Red to play, dice: 6", main.diceButton.getText().toString());
	}

	@Test
	public void tokenMovesAlongTheTrackAndHomeOnTheExactCount() {
		play();
		main.progress[0][0] = 3;
		main.roll(4);
		main.tokens[0][0].image.performClick();
		// Runs only the first step, 3 to 4, whose cell QUARTER[4] {5, 6} gives a targetX of 5
		// cells.
		idle(0);
		assertEquals(View.VISIBLE, main.pieceMoveView.getVisibility());
		assertEquals('g', main.pieceMoveView.color);
		assertEquals(5 * main.cell, main.pieceMoveView.targetX);
		assertTrue(main.soundManager.moveSound.isPlaying());
		idle(5000);
		assertEquals(7, main.progress[0][0]);
		assertArrayEquals(new int[] { 6, 3 }, cellOf(0, 0));
		assertEquals(View.VISIBLE, main.tokens[0][0].image.getVisibility());
		assertEquals(1, gameState.currentPlayer);

		gameState.currentPlayer = 0;
		main.rolled = false;
		main.progress[0][0] = 53;
		// 53 + 4 = 57 passes HOME and the other tokens are in the yard, so the turn passes.
		main.roll(4);
		assertEquals(1, gameState.currentPlayer);
		gameState.currentPlayer = 0;
		main.rolled = false;
		// 53 + 3 lands exactly on HOME, the sixth home column cell.
		turn(3, 0);
		assertEquals(MainActivity.HOME, main.progress[0][0]);
		assertArrayEquals(new int[] { 6, 7 }, cellOf(0, 0));
	}

	@Test
	public void tokenEndingOnAnotherSeatsTokenSendsItHomeButNotOnAStartCell() {
		play();
		main.progress[0][0] = 2;
		main.progress[1][0] = 43; // red's 43rd cell is green's 4th
		// Green's 2 + 2 = 4 and red's 43 are both shared square 4.
		turn(2, 0);
		assertEquals(-1, main.progress[1][0]);
		assertArrayEquals(new int[] { 13, 1 }, cellOf(1, 0));
		assertTrue(main.soundManager.eatSound.isPlaying());

		// The roll of 2 passed the turn to red, so the turn is handed back; rolled is already
		// clear from startTurn.
		gameState.currentPlayer = 0;
		main.progress[0][1] = 9;
		main.progress[1][1] = 0; // red's start cell is green's 13th
		// 9 + 4 = 13 is red's start square, where no capture happens.
		turn(4, 1);
		assertEquals(0, main.progress[1][1]);
	}

	@Test
	public void seatsSetToNoneAreLeftOut() {
		play(Player.PlayerType.human, Player.PlayerType.none, Player.PlayerType.human, Player.PlayerType.none);
		assertNull(main.tokens[1]);
		assertEquals(9, main.board.getChildCount()); // 8 tokens and the move view
		// Seats 1 and 3 are skipped; with every token in the yard, each roll of 1 passes the turn.
		main.roll(1);
		assertEquals(2, gameState.currentPlayer);
		main.roll(1);
		assertEquals(0, gameState.currentPlayer);
	}

	@Test
	public void aiSeatRollsByItselfAndPrefersACapture() {
		play(Player.PlayerType.ai, Player.PlayerType.human, Player.PlayerType.human, Player.PlayerType.human);
		main.progress[0][0] = 1;
		main.progress[0][1] = 3;
		main.progress[1][0] = 44; // red's 44th cell is green's 5th
		// Token 0 would land on 3 and token 1 on 5; the ai picks token 1 because 5 is red's 44,
		// shared square 5, though token 0 is the first movable.
		main.roll(2);
		idle(2000);
		assertArrayEquals(new int[] { 1, 5, -1, -1 }, main.progress[0]);
		assertEquals(-1, main.progress[1][0]);
	}

	@Test
	public void recreatedMainScreenMovesPiecesInItsOwnView() {
		// recreate destroys the first activity and builds a new one.
		MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
		assertSame(recreated, recreated.pieceMoveView.getContext());
	}

	@Test
	public void lastTokenHomeWinsAndRateUsOpensTheStore() {
		play();
		main.progress[0] = new int[] { MainActivity.HOME, MainActivity.HOME, MainActivity.HOME, 51 };
		// 51 + 5 = 56 brings the last token home.
		turn(5, 3);
		assertFalse(main.playing);
		RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
		assertEquals("Green wins!", dialog.message);
		assertEquals('g', dialog.color);
		click("Rate us!!!");
		assertEquals("market://details?id=com.valberia.ludochamp.classicludo",
				shadowOf(main).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fourAiSeatsPlayToAWinner() {
		play(Player.PlayerType.ai, Player.PlayerType.ai, Player.PlayerType.ai, Player.PlayerType.ai);
		// Idles one simulated minute at a time, for up to two hours, until a seat wins.
		for (int minute = 0; minute < 120 && main.playing; minute++) {
			idle(60000);
		}
		assertFalse(main.playing);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
	}

	@Test
	public void fewerThanTwoSeatsStartNothing() {
		play(Player.PlayerType.none, Player.PlayerType.ai, Player.PlayerType.none, Player.PlayerType.none);
		assertEquals("Choose at least two players", ShadowToast.getTextOfLatestToast());
		assertFalse(main.playing);
		// The board stays empty because startGame refused before clearing or filling it.
		assertEquals(0, main.board.getChildCount());
	}
}
