/*
 * Callback reporting, as a boolean, the result of a media state query.
 */
package com.qualatec.twgame.callback;

public interface QueryMediaStateCallback {
	public void isMedialState(boolean state);
}
