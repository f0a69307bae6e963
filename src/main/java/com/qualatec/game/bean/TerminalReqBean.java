/*
 * Carries the terminal's details for upload through setters only. The common request fields it
 * inherits from BaseReqBean can be filled by ServiceUtils.comJson, which returns the same bean.
 */
package com.qualatec.game.bean;

/**
 * The terminal info upload.
 */
public class TerminalReqBean extends BaseReqBean {
	private String imei;
	private String iccid;
	private String manufacturer;
	private String tname;
	private String tsysname;
	private String tsysversion;
	private String modelno;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public void setTsysname(String tsysname) {
		this.tsysname = tsysname;
	}

	public void setTsysversion(String tsysversion) {
		this.tsysversion = tsysversion;
	}

	public void setModelno(String modelno) {
		this.modelno = modelno;
	}
}
