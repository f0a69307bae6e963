package com.oppo.mobad.api.params;

/** Stand-in for the ad SDK's native ad image file (the real SDK is not available). */
public interface INativeAdFile {
	String getUrl();
}
