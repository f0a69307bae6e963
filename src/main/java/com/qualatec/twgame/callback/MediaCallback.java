/*
 * Receives media ad events: click, close, exposure, preparation failure with its reason, and
 * reward.
 */
package com.qualatec.twgame.callback;

public interface MediaCallback {
	public void onMediaClicked();

	public void onMediaClosed();
	
	public void onMediaExposure();
	
	public void onMediaPreparedFailed(String reason);
	
	public void onMediaIncentived();
}
