package com.oppo.mobad.api.listener;

import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;

import java.util.List;

/** Stand-in for the ad SDK's native ad listener (the real SDK is not available). */
public interface INativeAdListener {
	void onAdSuccess(List<INativeAdData> ads);

	void onAdFailed(NativeAdError error);
}
