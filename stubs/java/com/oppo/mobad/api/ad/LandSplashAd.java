package com.oppo.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.oppo.mobad.api.listener.ISplashAdListener;
import com.oppo.mobad.api.params.SplashAdParams;

/**
 * Stand-in for the ad SDK's landscape splash (the real SDK is not available): the constructor
 * requests the ad; it lays a placeholder over the activity and reports onAdShow, then removes it
 * and reports onAdDismissed after SHOW_TIME ms (or at once through its close mark), or reports
 * onAdFailed when the position id is empty. No network.
 */
public class LandSplashAd {
	public static final long SHOW_TIME = 3000;
	private boolean mDestroyed;
	private View mView;

	public LandSplashAd(final Activity activity, final String posId, final ISplashAdListener listener,
			SplashAdParams params) {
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
		final Runnable dismiss = new Runnable() {
			public void run() {
				if (!mDestroyed && mView != null) {
					removeView();
					listener.onAdDismissed();
				}
			}
		};
		Ads.post(new Runnable() {
			public void run() {
				if (mDestroyed) {
					return;
				}
				mView = Ads.placeholder(activity, "Splash ad " + posId, Color.rgb(0, 90, 160),
						new View.OnClickListener() {
							public void onClick(View v) {
								listener.onAdClick();
							}
						}, new View.OnClickListener() {
							public void onClick(View v) {
								dismiss.run();
							}
						});
				activity.addContentView(mView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				listener.onAdShow();
			}
		});
		Ads.postDelayed(dismiss, SHOW_TIME);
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
