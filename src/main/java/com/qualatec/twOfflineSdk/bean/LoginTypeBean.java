/*
 * Mutable pair of a numeric login type and its name, each with a getter and a setter and no
 * checks.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录方式：类型号和名称
 */
public class LoginTypeBean {
	private int loginType;
	private String loginTypeName;

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public String getLoginTypeName() {
		return loginTypeName;
	}

	public void setLoginTypeName(String loginTypeName) {
		this.loginTypeName = loginTypeName;
	}
}
