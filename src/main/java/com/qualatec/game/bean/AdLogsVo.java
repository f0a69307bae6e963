/*
 * Request body for an ad log upload: a header of SDK, app and device fields followed by the record
 * list. recordnum is a String, and nothing here keeps it equal to the size of datalist, so whoever
 * fills the object must set both.
 */
package com.qualatec.game.bean;

import java.util.List;

/**
 * An ad log upload: the common header and its records.
 */
public class AdLogsVo {
	private String sdkverno;
	private String type;
	private String tid;
	private String appid;
	private String cid;
	private String areacode;
	private String mobileoper;
	private String idfa;
	private String imac;
	private String openudid;
	private String iccid;
	private String imei;
	private String recordnum;
	/**
	 * Only datalist has a getter, and it returns the same list that was set, so a caller can
	 * append records to it.
	 */
	private List<AdLogsRecordVo> datalist;

	public List<AdLogsRecordVo> getDatalist() {
		return datalist;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setImac(String imac) {
		this.imac = imac;
	}

	public void setOpenudid(String openudid) {
		this.openudid = openudid;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	public void setDatalist(List<AdLogsRecordVo> datalist) {
		this.datalist = datalist;
	}
}
