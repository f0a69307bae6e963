/*
 * Success gives the code and result text; an error gives a numeric code and a message.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 兑换码回调
 */
public interface TwRedeemCallback {
	void onSuccess(String code, String result);

	void onError(int errorCode, String msg);
}
