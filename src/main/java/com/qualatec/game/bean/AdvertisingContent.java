/*
 * Read-only holder whose fields have getters only, so they can be set only from inside the class
 * or by reflection. time and areacode stay as text.
 */
package com.qualatec.game.bean;

import java.util.ArrayList;

/**
 * The push ad payload: refresh interval in hours, area codes and the ads.
 */
public class AdvertisingContent {
	private String time;
	private String areacode;
	private ArrayList<AdvertisingAdvertisementVo> adlist;

	public String getTime() {
		return time;
	}

	public String getAreacode() {
		return areacode;
	}

	public ArrayList<AdvertisingAdvertisementVo> getAdlist() {
		return adlist;
	}
}
