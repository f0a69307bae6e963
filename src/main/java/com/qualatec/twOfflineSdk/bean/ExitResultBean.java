/*
 * Carries only the exit result code, as a public field.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 退出结果
 */
public class ExitResultBean {
	public int code;
}
