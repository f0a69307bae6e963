/*
 * Receives each outcome of one screen ad, from showing and clicks to dismissal and request errors.
 */
package com.qualatec.game.listener;

/**
 * Events of one screen ad.
 */
public interface AdScreenListener {
	void onSuccessShow();

	void onFailed(String result);

	void onClickAd();

	void onDismiss();

	void onFailedToRequest(Throwable t, int errorNo, String strMsg);
}
