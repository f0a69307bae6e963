package com.game.water.bean;

import java.util.List;

/**
 * Mirrors a server reply: an int status for how the gateway handled the request, string error code
 * and message, and a list of SpaceInfo with the ad data. The accessors only assign and return.
 */
public class ServerResponse {
	// 字符串的错误码
	private String errcode;
	// 字符串的错误信息
	private String errmsg;
	// 广告信息列表
	private List<SpaceInfo> spaceInfo;
	// 当前服务网关对接收到的请求单处理的状况
	private int status;
	public String getErrcode() {
		return errcode;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public List<SpaceInfo> getSpaceInfo() {
		return spaceInfo;
	}
	public int getStatus() {
		return status;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public void setSpaceInfo(List<SpaceInfo> spaceInfo) {
		this.spaceInfo = spaceInfo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
