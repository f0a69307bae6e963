/*
 * Holds the pay-mode name that callers compare against the init result.
 */
package com.qualatec.twOfflineSdk;

/**
 * 初始化结果里的支付模式
 */
public class UserExtraData {
	public static String PAY_MODE_UNICOM = "unicom";
}
