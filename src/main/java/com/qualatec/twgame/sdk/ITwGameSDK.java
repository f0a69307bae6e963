/*
 * Contract that each ad platform proxy implements, so callers can drive any platform the same way.
 * The host activity forwards its lifecycle and back-press calls here. Each ad kind has a show
 * method that takes a callback: screen, rewarded media, native and banner. Most of these also have
 * an overload with an int gameTrigger. Native ads add click, exposure and refresh hooks, and
 * hideBanner takes only a gameTrigger.
 */
package com.qualatec.twgame.sdk;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;

/**
 * 各广告平台代理实现的接口
 */
public interface ITwGameSDK {
	public String getGameType();

	public void setGameType(String gameType);

	public void init(Activity activity);

	public void onDestory(Activity activity);

	public void onPause(Activity activity);

	public void onResume(Activity activity);

	public void onBackPressed();

	public void showScreenView(ScreenCallback callback, int gameTrigger);

	public void showScreenView(ScreenCallback callback);

	public void showMedia(MediaCallback callback);

	public void showMedia(MediaCallback callback, int gameTrigger);

	public void showNativeAD(NativeCallback callback);

	public void showNativeAD(NativeCallback callback, int gameTrigger);

	public void onClickNativeAD();

	public void onClickNativeAD(View view);

	public void onClickNativeAD(View view, int gameTrigger);

	public void onExposuredNativeAD(View view);

	public void flashNativeAD();

	public void flashNativeAD(MediaCallback callback, int gameTrigger);

	/**
	 * gravity, centerHorizontal and offsetY place the banner; what their values mean is left to
	 * each implementation.
	 */
	public void showBanner(BannerCallback callback, int gameTrigger, int gravity, boolean centerHorizontal, int offsetY);

	public void hideBanner(int gameTrigger);
}
