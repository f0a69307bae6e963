/*
 * Mutable public fields with no logic; one pay outcome fills one instance.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付结果，字段名即回调JSON的键
 */
public class PayResultBean {
	public int code;
	public String msg;
	public String orderId;
	public String tradeId;
	public String channelId;
	public String payType;
	public boolean isOnlinePay;
}
