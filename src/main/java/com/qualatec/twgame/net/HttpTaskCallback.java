/*
 * Receives the body of an asynchronous HTTP request as a string, which implementers must check for
 * null.
 */
package com.qualatec.twgame.net;

/**
 * 异步请求结果回调, 请求失败时为null
 */
public interface HttpTaskCallback {
	public void responseData(String data);
}
