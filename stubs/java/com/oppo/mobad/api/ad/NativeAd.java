package com.oppo.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.INativeAdFile;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's native ad (the real SDK is not available): loadAd reports one ad with
 * a title, a description and a placeholder image on the ad image host (onAdFailed for an empty
 * position id). Showing and clicking it are not reported anywhere. No network.
 */
public class NativeAd {
	/** Where the stand-in's placeholder images are served (stubs/hosts maps it to the server stand-in). */
	public static final String IMG_HOST = "http://file.adhost.example/img/";
	private final String mPosId;
	private final INativeAdListener mListener;
	private boolean mDestroyed;

	public NativeAd(Context context, String posId, INativeAdListener listener) {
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
					mListener.onAdFailed(new NativeAdError(10000, "empty posId"));
				} else {
					List<INativeAdData> ads = new ArrayList<INativeAdData>();
					ads.add(new Data());
					mListener.onAdSuccess(ads);
				}
			}
		});
	}

	public void destroyAd() {
		mDestroyed = true;
	}

	private static INativeAdFile file(final String url) {
		return new INativeAdFile() {
			public String getUrl() {
				return url;
			}
		};
	}

	private class Data implements INativeAdData {
		public String getTitle() {
			return "Native ad " + mPosId;
		}

		public String getDesc() {
			return "Placeholder native ad for position " + mPosId;
		}

		public List<INativeAdFile> getImgFiles() {
			List<INativeAdFile> files = new ArrayList<INativeAdFile>();
			files.add(file(IMG_HOST + "native_" + mPosId + ".png"));
			return files;
		}

		public INativeAdFile getLogoFile() {
			return file(IMG_HOST + "logo.png");
		}

		public void onAdShow(View view) {
		}

		public void onAdClick(View view) {
		}
	}
}
