/*
 * Keeps every window field as raw text, so any code deciding whether an ad may show must parse
 * effdate, expdate, efftime, exptime, weekdays and displaytime itself.
 */
package com.qualatec.game.bean;

import java.util.List;

/**
 * The screen ad data: show window, display time and the ads.
 */
public class AdvertisingVo {
	/**
	 * verno and recordnum have setters but no getters, so they can be written into the object but
	 * not read back through this class.
	 */
	private String verno;
	private String displaytime;
	private String effdate;
	private String expdate;
	private String efftime;
	private String exptime;
	private String weekdays;
	private String recordnum;
	/**
	 * getDatalist returns the same list reference that setDatalist stored, not a copy.
	 */
	private List<AdvertisingAdvertisementVo> datalist;

	public List<AdvertisingAdvertisementVo> getDatalist() {
		return datalist;
	}

	public String getDisplaytime() {
		return displaytime;
	}

	public String getEffdate() {
		return effdate;
	}

	public String getExpdate() {
		return expdate;
	}

	public String getEfftime() {
		return efftime;
	}

	public String getExptime() {
		return exptime;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public void setDisplaytime(String displaytime) {
		this.displaytime = displaytime;
	}

	public void setEffdate(String effdate) {
		this.effdate = effdate;
	}

	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}

	public void setEfftime(String efftime) {
		this.efftime = efftime;
	}

	public void setExptime(String exptime) {
		this.exptime = exptime;
	}

	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	public void setDatalist(List<AdvertisingAdvertisementVo> datalist) {
		this.datalist = datalist;
	}
}
