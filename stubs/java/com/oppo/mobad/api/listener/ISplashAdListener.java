package com.oppo.mobad.api.listener;

/** Stand-in for the ad SDK's splash listener (the real SDK is not available). */
public interface ISplashAdListener {
	void onAdShow();

	void onAdClick();

	void onAdDismissed();

	void onAdFailed(String msg);
}
