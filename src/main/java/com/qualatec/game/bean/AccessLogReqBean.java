/*
 * Adds the ad id to the common request fields that BaseReqBean carries.
 */
package com.qualatec.game.bean;

/**
 * The access log upload.
 */
public class AccessLogReqBean extends BaseReqBean {
	private String adid;

	public void setAdid(String adid) {
		this.adid = adid;
	}
}
