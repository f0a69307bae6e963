package com.game.water.bean;

import java.util.List;

/**
 * The top-level request. It carries the app ID and version, one DeviceInfo, one UserEnvInfo, and a
 * list of AdReqInfo with one entry per requested space. It also holds the request type, source
 * type, a timestamp and a version string. Nothing here fills or checks these fields.
 */
public class SdkRequest {
	/**
	 * Holds one AdReqInfo per space, so a single request can ask for several spaces; the list is
	 * kept by reference.
	 */
	private List<AdReqInfo> adReqInfo;
	private String appVersion;
	private String appid;
	private DeviceInfo devInfo;
	private UserEnvInfo envInfo;
	// 请求类型
	private int reqType;
	// 平台类型
	private int srcType;
	/**
	 * Kept as a long, so values beyond the int range fit.
	 */
	private long timeStamp;
	private String version;
	public List<AdReqInfo> getAdReqInfo() {
		return adReqInfo;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getAppid() {
		return appid;
	}
	public DeviceInfo getDevInfo() {
		return devInfo;
	}
	public UserEnvInfo getEnvInfo() {
		return envInfo;
	}
	public int getReqType() {
		return reqType;
	}
	public int getSrcType() {
		return srcType;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public String getVersion() {
		return version;
	}
	public void setAdReqInfo(List<AdReqInfo> adReqInfo) {
		this.adReqInfo = adReqInfo;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setDevInfo(DeviceInfo devInfo) {
		this.devInfo = devInfo;
	}
	public void setEnvInfo(UserEnvInfo envInfo) {
		this.envInfo = envInfo;
	}
	public void setReqType(int reqType) {
		this.reqType = reqType;
	}
	public void setSrcType(int srcType) {
		this.srcType = srcType;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
