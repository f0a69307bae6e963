/*
 * Public fields code and channelId; init reports nothing else.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 初始化结果，字段名即回调JSON的键
 */
public class InitResultBean {
	public int code;
	public String channelId;
}
