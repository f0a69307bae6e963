/*
 * Holds a null-safe emptiness check; a whitespace-only string such as " " still counts as valid.
 */
package com.qualatec.twgame.tools;

public class StringUtils {

	/**
	 * 字符串是否有效: 非null且非空
	 */
	public static boolean isStrValid(String str) {
		return str != null && str.length() > 0;
	}
}
