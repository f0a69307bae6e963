/*
 * Describes one installed app by package name, version and display name, and serves as the element
 * type of AggregationAppListVo's datalist.
 */
package com.qualatec.twgame.bean;

import java.io.Serializable;

/**
 * 综合服请求广告列表参数vo(上报安装列表,内层)
 *
 */
public class AggregationAppListRecordVo implements Serializable {

	/**
	 * Uses the same id value as AggregationLogsRecordVo; serialization checks ids per class, so
	 * the match has no effect.
	 */
	private static final long serialVersionUID = 8417978193096051362L;

	public String tapppkgname;// 便携式设备上应用包名称
	public String tappver;// 便携式设备上应用版本号
	public String tappname;// 便携式设备上应用名称

	public String getTappname() {
		return tappname;
	}

	public String getTapppkgname() {
		return tapppkgname;
	}

	public String getTappver() {
		return tappver;
	}

	public void setTappname(String tappname) {
		this.tappname = tappname;
	}

	public void setTapppkgname(String tapppkgname) {
		this.tapppkgname = tapppkgname;
	}

	public void setTappver(String tappver) {
		this.tappver = tappver;
	}

}
