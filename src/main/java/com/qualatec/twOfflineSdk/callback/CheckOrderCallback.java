/*
 * Gets back the same map type that ITwOfflineSDK.checkOrder receives as input.
 */
package com.qualatec.twOfflineSdk.callback;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;

import java.util.Map;

/**
 * 订单检查回调：需补偿的订单
 */
public interface CheckOrderCallback {
	void checkOrderBack(Map<String, CheckOrderResult> orderMap);
}
