/*
 * Its map has the same shape that CheckOrderCallback and ITwOfflineSDK.checkOrder use.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.Map;

/**
 * 订单检查结果：需补偿的订单，键为子渠道代码
 */
public class CheckOrderResultBean {
	public int code;
	public Map<String, CheckOrderResult> checkOrderMap;
}
