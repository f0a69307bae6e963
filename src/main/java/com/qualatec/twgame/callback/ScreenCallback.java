/*
 * Listener for interstitial screen ad events: preparation failure with a reason, exposure, close
 * and click.
 */
package com.qualatec.twgame.callback;

public interface ScreenCallback {
	public void onScreenPreparedFailed(String reason);

	public void onScreenExposure();

	public void onScreenClosed();

	public void onScreenClicked();
}
