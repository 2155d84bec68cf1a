/*
 * Holds the game's shared mutable state in one lazily created instance: dice value, current
 * player, twelve cell indexes, layout measures, sound and exit flags, the application context and
 * four players. Other classes read and write its fields directly. screenWidth, screenHeight and
 * context start at zero or null and must be filled in before the dialogs, sounds and views that
 * use them.
 */
package com.valberia.ludochamp.classicludo;

import android.content.Context;

public class GameState {
	Player[] players;

	public int diceValue;
	public int currentPlayer;
	public int cellIndex1;
	public int cellIndex2;
	public int cellIndex3;
	public int cellIndex4;
	public int cellIndex5;
	public int cellIndex6;
	public int cellIndex7;
	public int cellIndex8;
	public int cellIndex9;
	public int cellIndex10;
	public int cellIndex11;
	public int cellIndex12;
	public int margin;
	public int screenWidth;
	public int screenHeight;
	boolean ready;
	public boolean exitConfirmed;
	public boolean soundEnabled;

	public Context context;

	protected static GameState instance = null;

	private GameState() {
		context = null;
		ready = false;
		exitConfirmed = false;
		cellIndex1 = -1;
		cellIndex2 = -1;
		cellIndex3 = -1;
		cellIndex4 = -1;
		cellIndex5 = -1;
		cellIndex6 = -1;
		cellIndex7 = -1;
		cellIndex8 = -1;
		cellIndex9 = -1;
		cellIndex10 = -1;
		cellIndex11 = -1;
		cellIndex12 = -1;
		margin = 0;
		screenWidth = 0;
		screenHeight = 0;
		diceValue = 0;
		currentPlayer = 0;
		soundEnabled = true;

		// There are four players at indexes 0 to 3, each starting with an empty name and the human
		// type; RateDialog maps the colors g, r, b and y to these slots.
		players = new Player[4];
		for (int i = 0; i < 4; i++) {
			players[i] = new Player();
		}
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}

		return instance;
	}
}
