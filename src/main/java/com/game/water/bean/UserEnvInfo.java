package com.game.water.bean;

/**
 * Describes the user's environment: an IP string, integer ISP and network codes, and a user-agent
 * string. The accessors only assign and return.
 */
public class UserEnvInfo {
	private String ip;
	private int isp;
	private int net;
	private String userAgent;
	public String getIp() {
		return ip;
	}
	public int getIsp() {
		return isp;
	}
	public int getNet() {
		return net;
	}
	public String getUserAgent() {
		return userAgent;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setIsp(int isp) {
		this.isp = isp;
	}
	public void setNet(int net) {
		this.net = net;
	}
	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}
}
