/*
 * Holds three tracking URLs, for click, conversion and view. AdInteractInfo uses one for the hub
 * and a list for third parties.
 */
package com.game.water.bean;

public class DetectInfo {
	private String clickUrl;
	private String convertUrl;
	private String viewUrl;
	
	public String getClickUrl() {
		return clickUrl;
	}
	public String getConvertUrl() {
		return convertUrl;
	}
	public String getViewUrl() {
		return viewUrl;
	}
	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	public void setConvertUrl(String convertUrl) {
		this.convertUrl = convertUrl;
	}
	public void setViewUrl(String viewUrl) {
		this.viewUrl = viewUrl;
	}
	
	
	
}
