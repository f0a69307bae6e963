/*
 * Subclasses such as AccessLogReqBean inherit these fields, so every request carries the same
 * header alongside its own fields. All fields are Strings, and any field left unset stays null.
 */
package com.qualatec.game.bean;

/**
 * Common fields of every request to the ad server.
 */
public class BaseReqBean {
	private String sdkverno;
	private String type;
	private String devid;
	private String tid;
	private String appid;
	private String cid;
	private String areacode;
	private String mobileoper;
	private String adpid;
	private String verno;
	private String appverno;

	/**
	 * adpid is the only field with a getter, so it is the only one a caller can read back from a
	 * built request.
	 */
	public String getAdpid() {
		return adpid;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDevid(String devid) {
		this.devid = devid;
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

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public void setAppverno(String appverno) {
		this.appverno = appverno;
	}
}
