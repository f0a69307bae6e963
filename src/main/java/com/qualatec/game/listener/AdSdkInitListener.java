/*
 * Receives the init outcome: success, a failing answer, or a failed request.
 */
package com.qualatec.game.listener;

public interface AdSdkInitListener {
	void onFailedToResult(String result, String desc);

	void onSuccess();

	void onFailedToRequest(Throwable t, int errorNo, String strMsg);
}
