/*
 * A single callback with no arguments, invoked once a version sync finishes.
 */
package com.qualatec.game.listener;

public interface SyncVersionCallback {
	void syncFinished();
}
