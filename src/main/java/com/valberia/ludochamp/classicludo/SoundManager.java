/*
 * Plays the move, eat and dice sounds through one lazily created instance, each guarded by
 * gameState.soundEnabled. The players are created from gameState.context on the first getInstance
 * call, so that context must be set beforehand. A null player makes start throw, and the catch
 * turns the call into silence.
 */
package com.valberia.ludochamp.classicludo;

import android.media.MediaPlayer;

public class SoundManager {


	MediaPlayer moveSound;
	MediaPlayer eatSound;
	MediaPlayer diceSound;
	GameState gameState = GameState.getInstance();
	protected static SoundManager instance = null;

	private SoundManager() {
		try {
			moveSound = MediaPlayer.create(gameState.context, R.raw.move1);
			eatSound = MediaPlayer.create(gameState.context, R.raw.eat);
			diceSound = MediaPlayer.create(gameState.context, R.raw.dice_sound);
		}catch(Exception e){

		}
	}

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}

		return instance;
	}
	
	public void playMoveSound() {
		try{
		if (gameState.soundEnabled) {
			// Start, pause and seekTo(0) before the final start rewind the sound, so each call
			// plays from the beginning even mid-playback.
			moveSound.start();
			moveSound.pause();
			moveSound.seekTo(0);
			moveSound.start();
		}
		}catch(Exception e){
			
		}
	}
	
	public void playEatSound() {
		try{
		if (gameState.soundEnabled) {
			eatSound.start();
		}
		}catch(Exception e){
			
		}
	}
	
	public void playDiceSound() {
		try{
		if (gameState.soundEnabled) {
			diceSound.start();
		}
		}catch(Exception e){
			
		}
	}
}
