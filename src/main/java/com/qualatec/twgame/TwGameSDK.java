/*
 * Public static entry points the game calls for ads. Each method forwards its arguments to the
 * matching TwGameSDKImpl method, and several log the call first. Lifecycle calls (init, onPause,
 * onResume, onBackPressed, onDestory) let the implementation follow the host activity. The show
 * methods take callbacks through which results come back. Native ad exposure and clicks go to the
 * same implementation method and are told apart by a GameConstant event code.
 */
package com.qualatec.twgame;

import android.app.Activity;
import android.view.View;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.TwGameSDKImpl;
import com.qualatec.twgame.tools.LogUtils;

public class TwGameSDK {

	/**
	 * <功能描述：初始化Tw广告SDK> 
	 */
	public static void init(Activity activity) {
		TwGameSDKImpl.initGame(activity);
	}

	/**
	 * <功能描述：销毁广告资源> 
	 */
	public static void onDestory(Activity activity) {
		TwGameSDKImpl.onDestory(activity);
	}

	/**
	 * <功能描述：获取当前展示的广告类型> 
	 */
	public static void adType(Activity activity, ADTypeCallback callback) {
		LogUtils.i("调用获取广告类型接口!");
		TwGameSDKImpl.getAdType(activity, callback);
	}

	/**
	 * <功能描述：获取激励视频广告信息> 
	 */
	public static void queryMediaState(int id,
			QueryMediaStateCallback callback) {
		TwGameSDKImpl.queryMediaState(id, callback);
	}

	/**
	 * <功能描述：展示激励视频广告> 
	 */
	public static void showMedia(MediaCallback callback) {
		TwGameSDKImpl.showMedia(callback);
	}

	/**
	 * Overload that passes a display position, such as GameConstant.VIDOEPOSITION_INDEX_B (8), and
	 * logs before forwarding.
	 */
	public static void showMedia(MediaCallback callback, int position) {
		LogUtils.i("调用视频广告接口!");
		TwGameSDKImpl.showMedia(callback, position);
	}

	/**
	 * <功能描述：展示原生广告数据> 
	 */
	public static void showNativeAD(NativeCallback callback, int id) {
		LogUtils.i("调用获取原生广告数据接口!");
		TwGameSDKImpl.showNativeAd(callback, id);
	}

	/**
	 * Forwards with no position id and without logging.
	 */
	public static void showNativeAD(NativeCallback callback) {
		TwGameSDKImpl.showNativeAd(callback);
	}

	/**
	 * <功能描述：曝光原生广告数据> 
	 */
	public static void onExposuredNativeAD(View viewGroup) {
		LogUtils.i("调用曝光原生广告数据接口!");
		// Exposure goes through onClickNativeAD with event NATIVE_ONEXPOSURED; clicks pass
		// NATIVE_ONCLICK.
		TwGameSDKImpl.onClickNativeAD(viewGroup, GameConstant.NATIVE_ONEXPOSURED);
	}

	/**
	 * <功能描述：点击原生广告数据> 
	 */
	public static void onClickNativeAD(View viewGroup, int id) {
		// Click event, with the native ad position passed through unchanged.
		TwGameSDKImpl.onClickNativeAD(viewGroup, GameConstant.NATIVE_ONCLICK, id);
	}

	/**
	 * <功能描述：点击原生广告数据> 
	 */
	public static void onClickNativeAD(View viewGroup) {
		TwGameSDKImpl.onClickNativeAD(viewGroup, GameConstant.NATIVE_ONCLICK);
	}

	/**
	 * Forwards with no view and no event code.
	 */
	public static void onClickNativeAD() {
		TwGameSDKImpl.onClickNativeAD();
	}
	
	/**
	 * <功能描述：横屏插屏广告展示>
	 */
	public static void showScreenView(ScreenCallback callback, int id) {
		LogUtils.i("展示的广告位置:" + id);
		TwGameSDKImpl.showScreenView(callback, id);
	}
	
	/**
	 * Forwards with no position id and without the position log.
	 */
	public static void showScreenView(ScreenCallback callback) {
		TwGameSDKImpl.showScreenView(callback);
	}
	
	/**
	 * <功能描述：Banner广告展示> 
	 */
	public static void showBanner(BannerCallback callback, int id,
			int gravity, boolean centerHorizontal, int offsetY) {
		// GameConstant defines BANNER_GRAVITY_TOP (1) and BANNER_GRAVITY_BOOTOM (2) for gravity,
		// and the BANNER_CENTER_HORIZONTAL flags for centerHorizontal. All five arguments are
		// forwarded unchanged.
		TwGameSDKImpl.showBanner(callback, id, gravity, centerHorizontal,
				offsetY);
	}

	/**
	 * <功能描述：隐藏Banner广告> 
	 */
	public static void hideBanner(int id) {
		TwGameSDKImpl.hideBanner(id);
	}

	/**
	 * <功能描述：处理back事件> 
	 */
	public static void onBackPressed() {
		TwGameSDKImpl.onBackPressed();
	}

	/**
	 * <功能描述：暂停广告播放> 
	 */
	public static void onPause(Activity activity) {
		TwGameSDKImpl.onPause(activity);
	}

	/**
	 * Counterpart to onPause; both pass the activity straight through.
	 */
	public static void onResume(Activity activity) {
		TwGameSDKImpl.onResume(activity);
	}

}
