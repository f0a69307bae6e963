package com.oppo.mobad.api.listener;

/** Stand-in for the ad SDK's rewarded video listener (the real SDK is not available). */
public interface IRewardVideoAdListener {
	void onAdSuccess();

	void onAdFailed(String msg);

	void onAdClick(long currentPosition);

	void onVideoPlayStart();

	void onVideoPlayComplete();

	void onVideoPlayError(String msg);

	void onVideoPlayClose(long currentPosition);
}
