package com.oppo.mobad.api.ad;

import android.content.Context;

import com.oppo.mobad.api.listener.IRewardVideoAdListener;

/**
 * Stand-in for the ad SDK's rewarded video (the real SDK is not available): loadAd reports
 * onAdSuccess (onAdFailed for an empty position id); showAd plays nothing and reports
 * onVideoPlayStart, onVideoPlayComplete and onVideoPlayClose in that order. No network.
 */
public class RewardVideoAd {
	private final String mPosId;
	private final IRewardVideoAdListener mListener;
	private boolean mReady;
	private boolean mDestroyed;

	public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
		mPosId = posId;
		mListener = listener;
	}

	public void loadAd() {
		Ads.post(new Runnable() {
			public void run() {
				if (mDestroyed) {
					return;
				}
				if (Ads.isEmpty(mPosId)) {
					mListener.onAdFailed("empty posId");
				} else {
					mReady = true;
					mListener.onAdSuccess();
				}
			}
		});
	}

	public boolean isReady() {
		return mReady && !mDestroyed;
	}

	public void showAd() {
		if (!isReady()) {
			mListener.onVideoPlayError("ad not ready");
			return;
		}
		mReady = false;
		Ads.post(new Runnable() {
			public void run() {
				if (!mDestroyed) {
					mListener.onVideoPlayStart();
					mListener.onVideoPlayComplete();
					mListener.onVideoPlayClose(0);
				}
			}
		});
	}

	public void destroyAd() {
		mDestroyed = true;
	}
}
