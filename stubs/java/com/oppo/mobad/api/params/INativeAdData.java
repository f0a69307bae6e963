package com.oppo.mobad.api.params;

import android.view.View;

import java.util.List;

/** Stand-in for the ad SDK's native ad data (the real SDK is not available). */
public interface INativeAdData {
	String getTitle();

	String getDesc();

	List<INativeAdFile> getImgFiles();

	INativeAdFile getLogoFile();

	void onAdShow(View view);

	void onAdClick(View view);
}
