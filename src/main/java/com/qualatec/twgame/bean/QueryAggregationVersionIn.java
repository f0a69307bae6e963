/*
 * Carries the same nine keys that VersionManager's getParams puts into the version request:
 * sdkverno, type, devid, mobileoper, tid, appid, cid, adpid and areacode. It has no mac field, so
 * the signature exists only in the map built there. VersionManager builds that map from
 * GameConstant directly and does not use this class. Fields are package-private, reached through
 * plain getters and setters, and none are checked.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

public class QueryAggregationVersionIn implements Serializable {


	private static final long serialVersionUID = -4008532792259415251L;
	String sdkverno;//广告SDK版本号
	String type;//操作系统类型
	String devid;
	String mobileoper;
	String tid;
	String appid;
	String cid;
	String adpid;
	String areacode;

	public String getAdpid() {
		return adpid;
	}

	public String getAppid() {
		return appid;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getCid() {
		return cid;
	}

	public String getDevid() {
		return devid;
	}

	public String getMobileoper() {
		return mobileoper;
	}

	public String getSdkverno() {
		return sdkverno;
	}

	public String getTid() {
		return tid;
	}

	public String getType() {
		return type;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}

	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setType(String type) {
		this.type = type;
	}


}
