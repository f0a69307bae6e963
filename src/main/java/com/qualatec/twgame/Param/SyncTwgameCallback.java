/*
 * Callback notified, through syncFinished, when an ad data sync ends.
 */
package com.qualatec.twgame.Param;

/**
 * 广告数据同步结束回调
 */
public interface SyncTwgameCallback {
	public void syncFinished();
}
