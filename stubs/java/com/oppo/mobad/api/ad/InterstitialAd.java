package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.listener.IBaseAdListener;

/**
 * Stand-in for the ad SDK's interstitial (the real SDK is not available): loadAd reports
 * onAdReady (onAdFailed for an empty position id); showAd lays a placeholder over the activity and
 * reports onAdShow; its close mark removes it and reports onAdClose. No network.
 */
public class InterstitialAd {
	private final Activity mActivity;
	private final String mPosId;
	private IBaseAdListener mListener;
	private View mView;
	private boolean mReady;
	private boolean mDestroyed;

	public InterstitialAd(Activity activity, String posId) {
		mActivity = activity;
		mPosId = posId;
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
					mReady = true;
					mListener.onAdReady();
				}
			}
		});
	}

	public void showAd() {
		if (!mReady || mDestroyed) {
			return;
		}
		mReady = false;
		mView = Ads.placeholder(mActivity, "Interstitial ad " + mPosId, Color.DKGRAY, new View.OnClickListener() {
			public void onClick(View v) {
				mListener.onAdClick();
			}
		}, new View.OnClickListener() {
			public void onClick(View v) {
				removeView();
				mListener.onAdClose();
			}
		});
		mActivity.addContentView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Ads.post(new Runnable() {
			public void run() {
				if (!mDestroyed) {
					mListener.onAdShow();
				}
			}
		});
	}

	public void destroyAd() {
		mDestroyed = true;
		removeView();
	}

	private void removeView() {
		Ads.remove(mView);
		mView = null;
	}
}
