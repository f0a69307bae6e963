package com.oppo.mobad.api.listener;

/** Stand-in for the ad SDK's interstitial and banner listener (the real SDK is not available). */
public interface IBaseAdListener {
	void onAdReady();

	void onAdShow();

	void onAdFailed(String msg);

	void onAdClick();

	void onAdClose();
}
