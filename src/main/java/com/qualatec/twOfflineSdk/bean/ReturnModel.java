/*
 * Read-only pair whose values both stay text, so the code is compared as a string.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 云存储服务的应答：{"code":"0000","content":"..."}
 */
public class ReturnModel {
	private String code;
	private String content;

	public String getCode() {
		return code;
	}

	public String getContent() {
		return content;
	}
}
