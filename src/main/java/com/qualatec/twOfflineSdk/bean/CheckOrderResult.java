/*
 * Public fields: order number, pay code, amount and cOrederNumber.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 本地保存的一条订单
 */
public class CheckOrderResult {
	public String orderNumber;
	public String payCode;
	public String amount;
	public String cOrederNumber;
}
