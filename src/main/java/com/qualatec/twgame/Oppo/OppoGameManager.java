/*
 * Wraps the oppo MobAd SDK for interstitial, native, rewarded video, banner, splash and native
 * flash ads, all held in static state. inItAd must run first, because it stores the Activity that
 * every later load uses, and it initialises the SDK once per app id. Ads are kept in maps by slot
 * id (banners by position), and loading a new ad for a slot destroys the previous one. Rewarded
 * videos are preloaded; a callback stored in mVideoCallbacks marks a video as waiting, so a load
 * that succeeds while one is present plays at once.
 */
package com.qualatec.twgame.Oppo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.BannerAd;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.NativeAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IBaseAdListener;
import com.oppo.mobad.api.listener.INativeAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.INativeAdData;
import com.oppo.mobad.api.params.NativeAdError;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * oppo广告SDK的调用, OppoProxy只通过此类使用广告SDK. 各广告按广告位id保存, 事件在主线程回调.
 */
public class OppoGameManager {

    /**
     * 原生闪屏的展示时长(毫秒)
     */
    private static final long FLASH_SHOW_TIME = 3000;

    /**
     * 初始化时传入的Activity, 广告展示在其上
     */
    private static Activity mActivity;
    /**
     * The last app id passed to the SDK; passing the same id again skips init.
     */
    private static String mAppId;
    /**
     * Slot id used by the no-argument showFlashNative.
     */
    private static String mNativeOneId;

    /**
     * Only one interstitial exists at a time; a new request destroys the old one.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * 激励视频, 按广告位id; 等待播放的视频的回调也按广告位id保存
     */
    private static Map<String, RewardVideoAd> mVideoAds = new HashMap<String, RewardVideoAd>();
    private static Map<String, MediaCallback> mVideoCallbacks = new HashMap<String, MediaCallback>();
    /**
     * 原生广告: 最后一次展示的广告及按广告位id保存的广告
     */
    private static INativeAdData mNativeAdData;
    private static Map<String, INativeAdData> mNativeAdDatas = new HashMap<String, INativeAdData>();
    private static Map<String, NativeAd> mNativeAds = new HashMap<String, NativeAd>();
    /**
     * banner广告, 按banner位置
     */
    private static Map<Integer, BannerAd> mBannerAds = new HashMap<Integer, BannerAd>();

    /**
     * 初始化广告SDK并预加载激励视频. 可多次调用, 已加载的视频不重复加载.
     */
    public static void inItAd(Activity activity, String appId, String nativeOneId, String vedioId, List<String> videoIds) {
        mActivity = activity;
        mNativeOneId = nativeOneId;
        // A null app id or a repeat of the last one leaves the SDK as it is, while the Activity is
        // still updated.
        if (appId != null && !appId.equals(mAppId)) {
            mAppId = appId;
            MobAdManager.getInstance().init(activity.getApplicationContext(), appId);
        }
        // videoIds must not be null; ids that are empty or already loaded are skipped, so repeated
        // calls do not load twice.
        for (String id : videoIds) {
            if (id != null && !id.isEmpty() && !mVideoAds.containsKey(id)) {
                loadVideo(id);
            }
        }
        LogUtils.i("oppo inItAd appId:" + appId + ",videos:" + mVideoAds.size());
    }

    /**
     * 插屏广告: 加载完成后展示
     */
    public static void showInterstitial(Activity activity, String posId, final ScreenCallback callback) {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        // Created on the caller's Activity, not on mActivity.
        final InterstitialAd interstitialAd = new InterstitialAd(activity, posId);
        mInterstitialAd = interstitialAd;
        interstitialAd.setAdListener(new IBaseAdListener() {
            @Override
            public void onAdReady() {
                // Shown as soon as it is ready; the callback hears only show, failure, click and
                // close.
                interstitialAd.showAd();
            }

            @Override
            public void onAdShow() {
                callback.onScreenExposure();
            }

            @Override
            public void onAdFailed(String msg) {
                callback.onScreenPreparedFailed(msg);
            }

            @Override
            public void onAdClick() {
                callback.onScreenClicked();
            }

            @Override
            public void onAdClose() {
                callback.onScreenClosed();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * 原生广告: 成功时回调code为"1"的NativeData, 失败时code为"2"
     */
    public static void showNativeOne(final NativeCallback callback, final String posId) {
        final NativeAd nativeAd = new NativeAd(mActivity, posId, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> ads) {
                // Only the first returned ad is used; it becomes both the latest ad and this
                // slot's ad for the two click methods.
                INativeAdData ad = ads.get(0);
                mNativeAdData = ad;
                mNativeAdDatas.put(posId, ad);
                NativeData nativeData = new NativeData();
                nativeData.setCode(GameConstant.NATIVEDATA_CODE_TRUE);
                nativeData.setTitle(ad.getTitle());
                nativeData.setConten(ad.getDesc());
                // Image and logo URLs are set only when the ad has them, so the JSON may lack
                // them.
                if (ad.getImgFiles() != null && ad.getImgFiles().size() > 0) {
                    nativeData.setImgUrl(ad.getImgFiles().get(0).getUrl());
                }
                if (ad.getLogoFile() != null) {
                    nativeData.setAdLogo(ad.getLogoFile().getUrl());
                }
                // The game draws the ad as soon as it gets the data, so the exposure is reported here.
                ad.onAdShow(mActivity.getWindow().getDecorView());
                callback.resultData(new Gson().toJson(nativeData));
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                LogUtils.i("oppo native failed:" + error);
                NativeData nativeData = new NativeData();
                nativeData.setCode(GameConstant.NATIVEDATA_CODE_FALSE);
                callback.resultData(new Gson().toJson(nativeData));
            }
        });
        // Replacing the slot's entry returns the previous NativeAd, which is destroyed before the
        // new load starts.
        NativeAd old = mNativeAds.put(posId, nativeAd);
        if (old != null) {
            old.destroyAd();
        }
        nativeAd.loadAd();
    }

    /**
     * 点击最后一次展示的原生广告
     */
    public static void onclickNativeAd() {
        // Does nothing before a native ad has loaded or after exit.
        if (mNativeAdData != null) {
            mNativeAdData.onAdClick(mActivity.getWindow().getDecorView());
        }
    }

    /**
     * 点击广告位id对应的原生广告
     */
    public static void onclickNativeAd(String posId) {
        // Unknown slots are ignored.
        INativeAdData ad = mNativeAdDatas.get(posId);
        if (ad != null) {
            ad.onAdClick(mActivity.getWindow().getDecorView());
        }
    }

    /**
     * 销毁所有广告
     */
    public static void exit(Activity activity) {
        // Destroys every ad and empties all maps, so later shows start from fresh loads; mActivity
        // is kept.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
            mInterstitialAd = null;
        }
        for (RewardVideoAd videoAd : mVideoAds.values()) {
            videoAd.destroyAd();
        }
        mVideoAds.clear();
        mVideoCallbacks.clear();
        for (NativeAd nativeAd : mNativeAds.values()) {
            nativeAd.destroyAd();
        }
        mNativeAds.clear();
        mNativeAdDatas.clear();
        mNativeAdData = null;
        // The keys are copied to an array first, because hideBanner removes entries from
        // mBannerAds and would break iteration over its live key set.
        for (Integer position : mBannerAds.keySet().toArray(new Integer[0])) {
            hideBanner(position);
        }
    }

    /**
     * 激励视频: 开始播放为曝光, 播放完成为奖励, 关闭后重新预加载
     */
    public static void showVideoScreen(MediaCallback callback, String posId) {
        // The callback is stored first, so a success from the load below plays the video.
        mVideoCallbacks.put(posId, callback);
        RewardVideoAd videoAd = mVideoAds.get(posId);
        // A loaded video plays now; otherwise the slot's old ad is destroyed and replaced by a new
        // load.
        if (videoAd != null && videoAd.isReady()) {
            videoAd.showAd();
        } else {
            // Not loaded (or failed before): load again, onAdSuccess then plays it.
            if (videoAd != null) {
                videoAd.destroyAd();
            }
            loadVideo(posId);
        }
    }

    /**
     * position is only logged.
     */
    public static void showVideoScreen(MediaCallback callback, String posId, int position) {
        LogUtils.i("oppo showVideoScreen position:" + position + ",posId:" + posId);
        showVideoScreen(callback, posId);
    }

    private static void loadVideo(final String posId) {
        // The listener looks the ad up by slot id instead of using videoAd, and reports to
        // whatever callback is stored at that moment.
        final RewardVideoAd videoAd = new RewardVideoAd(mActivity, posId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                RewardVideoAd ad = mVideoAds.get(posId);
                // Preloads from inItAd have no callback, so they only become ready; the ad plays
                // only while a show request is waiting.
                if (mVideoCallbacks.containsKey(posId) && ad != null) {
                    ad.showAd();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // Removing the callback means a later load for this slot will not play on its own.
                MediaCallback callback = mVideoCallbacks.remove(posId);
                if (callback != null) {
                    callback.onMediaPreparedFailed(msg);
                }
            }

            @Override
            public void onAdClick(long currentPosition) {
                MediaCallback callback = mVideoCallbacks.get(posId);
                if (callback != null) {
                    callback.onMediaClicked();
                }
            }

            @Override
            public void onVideoPlayStart() {
                MediaCallback callback = mVideoCallbacks.get(posId);
                if (callback != null) {
                    callback.onMediaExposure();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                MediaCallback callback = mVideoCallbacks.get(posId);
                if (callback != null) {
                    callback.onMediaIncentived();
                }
            }

            @Override
            public void onVideoPlayError(String msg) {
                // A play error is handled as a load failure: the callback is removed and told
                // once.
                onAdFailed(msg);
            }

            @Override
            public void onVideoPlayClose(long currentPosition) {
                // The callback is removed before reloading, so the new load stays ready without
                // playing until the next showVideoScreen.
                MediaCallback callback = mVideoCallbacks.remove(posId);
                if (callback != null) {
                    callback.onMediaClosed();
                }
                RewardVideoAd ad = mVideoAds.get(posId);
                if (ad != null) {
                    ad.loadAd();
                }
            }
        });
        // Stored before loadAd so that the listener's lookups find it.
        mVideoAds.put(posId, videoAd);
        videoAd.loadAd();
    }

    /**
     * banner广告, 按bannerPosition保存, 显示在Activity底部, 距底部marginBottom
     */
    public static void showBanner(final BannerCallback callback, String posId, final int bannerPosition, int gravity,
                                  boolean centerHorizontal, int marginBottom) {
        // Any banner already at this position is removed and destroyed first.
        hideBanner(bannerPosition);
        final BannerAd bannerAd = new BannerAd(mActivity, posId);
        bannerAd.setAdListener(new IBaseAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed or closed banner is removed from the layout and from the map before the
                // callback runs.
                hideBanner(bannerPosition);
                callback.onAdFailed(msg);
            }

            @Override
            public void onAdClick() {
                callback.onAdclick();
            }

            @Override
            public void onAdClose() {
                hideBanner(bannerPosition);
                callback.onAdClose();
            }
        });
        // Full width, at the bottom centre of the content view, raised by marginBottom pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = marginBottom;
        // The ad view joins the Activity's content before the load starts.
        mActivity.addContentView(bannerAd.getAdView(), params);
        mBannerAds.put(bannerPosition, bannerAd);
        bannerAd.loadAd();
    }

    /**
     * 移除并销毁bannerPosition的banner
     */
    public static void hideBanner(int bannerPosition) {
        // An unknown position does nothing; a known banner is detached from its parent if
        // attached, then destroyed.
        BannerAd bannerAd = mBannerAds.remove(bannerPosition);
        if (bannerAd != null) {
            View view = bannerAd.getAdView();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bannerAd.destroyAd();
        }
    }

    /**
     * 开屏广告: 启动LandSplashActivity
     */
    public static void loadSplashAd(String posId) {
        // The slot id reaches LandSplashActivity through its static splashId field, set before the
        // Activity starts.
        LandSplashActivity.splashId = posId;
        Intent intent = new Intent(mActivity, LandSplashActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 开屏失败时的原生闪屏, 使用初始化时的原生广告位id
     */
    public static void showFlashNative() {
        // No callback is passed, so this flash native reports no events.
        showFlashNative(null, mNativeOneId);
    }

    /**
     * 全屏原生闪屏: 展示后回调曝光, 点击为广告点击, FLASH_SHOW_TIME后或点击关闭时关闭
     */
    public static void showFlashNative(final MediaCallback callback, final String posId) {
        NativeAd nativeAd = new NativeAd(mActivity, posId, new INativeAdListener() {
            @Override
            public void onAdSuccess(List<INativeAdData> ads) {
                // Only the first ad is used; it is drawn as white title and description text on a
                // black fullscreen TextView.
                final INativeAdData ad = ads.get(0);
                final TextView view = new TextView(mActivity);
                view.setText(ad.getTitle() + "\n" + ad.getDesc());
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.BLACK);
                view.setTextColor(Color.WHITE);
                final Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        // The parent check makes close do its work once: the timer and a click can
                        // both call it, but only the first call removes the view and reports
                        // onMediaClosed.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                            if (callback != null) {
                                callback.onMediaClosed();
                            }
                        }
                    }
                };
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click is reported to the SDK and the callback, and then the view
                        // closes at once.
                        ad.onAdClick(v);
                        if (callback != null) {
                            callback.onMediaClicked();
                        }
                        close.run();
                    }
                });
                mActivity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Exposure is reported to the SDK on the shown view, then to the callback.
                ad.onAdShow(view);
                if (callback != null) {
                    callback.onMediaExposure();
                }
                // After FLASH_SHOW_TIME (3000 ms) the view closes, unless a click has already
                // closed it.
                view.postDelayed(close, FLASH_SHOW_TIME);
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                if (callback != null) {
                    callback.onMediaPreparedFailed(error.msg);
                }
            }
        });
        // Shares mNativeAds with showNativeOne, so a flash native on a slot destroys that slot's
        // earlier native ad.
        NativeAd old = mNativeAds.put(posId, nativeAd);
        if (old != null) {
            old.destroyAd();
        }
        nativeAd.loadAd();
    }
}
