/*
 * Describes one requested ad space by its ID and an integer entry type.
 */
package com.game.water.bean;

public class AdReqInfo {
	// 广告位ID
	private String spaceID;
	// 展示类入口
	private int screenStatus;
	public int getScreenStatus() {
		return screenStatus;
	}
	public String getSpaceID() {
		return spaceID;
	}
	public void setScreenStatus(int screenStatus) {
		this.screenStatus = screenStatus;
	}
	public void setSpaceID(String spaceID) {
		this.spaceID = spaceID;
	}
}
