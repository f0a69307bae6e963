/*
 * Default base for ITwGameSDK implementations: it stores the game type and gives every ad method
 * an empty body. A subclass overrides only the ad forms it supports, and the rest silently do
 * nothing and never invoke their callbacks.
 */
package com.qualatec.twgame.sdk;

import android.view.View;

import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;

public abstract class ITwGameSDKBase implements ITwGameSDK {
	private String gameType  = "0";
	
	@Override
	public String getGameType() {
		return gameType;
	}

	@Override
	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	@Override
	public void showMedia(MediaCallback callback, int gameTrigger) {
		
	}
	@Override
	public void flashNativeAD(MediaCallback callback, int gameTrigger) {
	}
	@Override
	public void showNativeAD(NativeCallback callback, int gameTrigger) {

	}
	@Override
	public void onExposuredNativeAD(View view) {

	}
	@Override
	public void onClickNativeAD(View view) {

	}
	@Override
	public void onClickNativeAD(View view, int gameTrigger) {

	}
	@Override
	public void showBanner(BannerCallback callback, int gameTrigger, int gravity, boolean centerHorizontal, int offsetY) {

	}
	@Override
	public void hideBanner(int gameTrigger) {

	}
}
