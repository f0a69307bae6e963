/*
 * Both callbacks do nothing by default, so subclasses override only the outcome they need.
 * HttpHandler passes the body as a String, so T must be String.
 */
package com.qualatec.android.http;

/**
 * Result of one FinalHttp request, delivered on the main thread.
 */
public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo the HTTP status code, or 0 when no answer came
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
