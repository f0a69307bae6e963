/*
 * Callback receiving a native ad result as one JSON string, whose code marks success or failure.
 */
package com.qualatec.twgame.callback;

public interface NativeCallback {
	/**
	 * @param data NativeData的json串, code为"1"时成功, "2"时失败
	 */
	public void resultData(String data);
}
