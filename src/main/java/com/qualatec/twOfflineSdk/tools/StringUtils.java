package com.qualatec.twOfflineSdk.tools;

public class StringUtils {

	/**
	 * 字符串非null且非空
	 */
	public static boolean isStrValid(String str) {
		return str != null && str.length() > 0;
	}
}
