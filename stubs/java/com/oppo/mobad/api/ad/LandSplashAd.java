package com.oppo.mobad.api.ad;

import android.app.Activity;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's landscape splash (the real SDK is not available): the constructor
 * requests the ad; it reports onAdShow, then onAdDismissed after SHOW_TIME ms, or onAdFailed when
 * the position id is empty. No network.
 */
public class LandSplashAd {
	public static final long SHOW_TIME = 3000;
	private boolean mDestroyed;

	public LandSplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
		if (Ads.isEmpty(posId)) {
			Ads.post(new Runnable() {
				public void run() {
					if (!mDestroyed) {
						listener.onAdFailed("empty posId");
					}
				}
			});
			return;
		}
		Ads.post(new Runnable() {
			public void run() {
				if (!mDestroyed) {
					listener.onAdShow();
				}
			}
		});
		Ads.postDelayed(new Runnable() {
			public void run() {
				if (!mDestroyed) {
					listener.onAdDismissed();
				}
			}
		}, SHOW_TIME);
	}

	public void destroyAd() {
		mDestroyed = true;
	}
}
