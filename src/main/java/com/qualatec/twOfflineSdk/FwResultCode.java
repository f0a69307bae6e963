/*
 * Keeps the SDK's numeric result code for a failed initialization.
 */
package com.qualatec.twOfflineSdk;

/**
 * 结果码
 */
public class FwResultCode {
	public static int INIT_FAILD = 4001;
}
