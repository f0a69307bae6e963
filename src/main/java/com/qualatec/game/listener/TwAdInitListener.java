/*
 * Reports the init outcome as one success flag and nothing more.
 */
package com.qualatec.game.listener;

public interface TwAdInitListener {
	void onResult(boolean isSuccess);
}
