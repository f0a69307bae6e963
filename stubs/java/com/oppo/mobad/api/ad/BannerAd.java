package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.oppo.mobad.api.listener.IBaseAdListener;

/**
 * Stand-in for the ad SDK's banner (the real SDK is not available): getAdView is a placeholder
 * the app places; loadAd reports onAdReady then onAdShow (onAdFailed for an empty position id);
 * the close mark reports onAdClose. No network.
 */
public class BannerAd {
	private final String mPosId;
	private final View mView;
	private IBaseAdListener mListener;
	private boolean mDestroyed;

	public BannerAd(Activity activity, String posId) {
		mPosId = posId;
		mView = Ads.placeholder(activity, "Banner ad " + posId, Color.GRAY, new View.OnClickListener() {
			public void onClick(View v) {
				mListener.onAdClick();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				mListener.onAdClose();
			}
		});
	}

	public void setAdListener(IBaseAdListener listener) {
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
					mListener.onAdReady();
					mListener.onAdShow();
				}
			}
		});
	}

	public View getAdView() {
		return mView;
	}

	public void destroyAd() {
		mDestroyed = true;
	}
}
