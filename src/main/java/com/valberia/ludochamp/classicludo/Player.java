/*
 * Player record holding a name and a type, human by default.
 */
package com.valberia.ludochamp.classicludo;

public class Player {
	public enum PlayerType {
		human, ai, none;
	}

	String name = "";
	PlayerType type = PlayerType.human;

	Player() {

	}
}
