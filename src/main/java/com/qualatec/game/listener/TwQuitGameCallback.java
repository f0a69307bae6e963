/*
 * QuitGameFragment calls returnGame for its cancel button and quitGame for confirm or close.
 */
package com.qualatec.game.listener;

/**
 * The player's answer in the quit dialog.
 */
public interface TwQuitGameCallback {
	void quitGame();

	void returnGame();
}
