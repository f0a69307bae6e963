/*
 * Public fields give the code, user id, nickname and token of a login.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 登录结果，字段名即回调JSON的键
 */
public class LoginResultBean {
	public int code;
	public String userId;
	public String nickName;
	public String token;
}
