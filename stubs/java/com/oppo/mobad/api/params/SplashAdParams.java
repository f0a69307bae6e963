package com.oppo.mobad.api.params;

/** Stand-in for the ad SDK's splash parameters (the real SDK is not available). */
public class SplashAdParams {
	public final long fetchTimeout;

	private SplashAdParams(Builder builder) {
		this.fetchTimeout = builder.fetchTimeout;
	}

	public static class Builder {
		private long fetchTimeout = 3000;

		public Builder setFetchTimeout(long fetchTimeout) {
			this.fetchTimeout = fetchTimeout;
			return this;
		}

		public SplashAdParams build() {
			return new SplashAdParams(this);
		}
	}
}
