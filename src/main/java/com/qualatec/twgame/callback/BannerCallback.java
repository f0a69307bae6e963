/*
 * Listener for banner ad events: shown, failed with a reason, closed and clicked.
 */
package com.qualatec.twgame.callback;

public interface BannerCallback {
	public void onAdShow();

	public void onAdFailed(String reason);

	public void onAdClose();

	public void onAdclick();
}
