/*
 * Adapts the ad SDK's setup and full-screen ad calls to the ITwGameSDKBase contract. init reads
 * the app and channel ids from the TwGameSetting.xml asset, keeps the activity, and passes the ids
 * to AdSdkManager. showScreenView later reuses that stored activity to show a screen ad, and it
 * relays each AdScreenListener event to the game's ScreenCallback, so init must run before it.
 * Most other overrides have empty bodies, and showMedia only logs and keeps its callback.
 */
package com.qualatec.twgame.tw;

import android.app.Activity;
import android.content.Context;

import com.qualatec.game.AdSdkManager;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.listener.AdSdkInitListener;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.sdk.ITwGameSDKBase;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

public class TWProxy extends ITwGameSDKBase
{

    /**
     * Set only in init. showScreenView uses it for the network check and casts it back to
     * Activity, so by then it must be a non-null Activity.
     */
    private Context mContext;
    private MediaCallback mediaCallback;
    /**
     * Static and replaced on every two-argument showScreenView call. The ad listener reads this
     * field when each event fires, so events go to whichever callback was stored most recently.
     */
    private static ScreenCallback screenCallback;
    private static boolean hasCallBack = false;

    private int delayTime   = 10;
    private static Activity yumiActivity;

    @Override
    public void init(Activity context)
    {
        this.mContext = context;
        System.out.println("TW Init Begin!");
        LogUtils.i("TW Init Begin!");
        // Both ids are looked up by parameter name in the same asset file. They are passed to
        // initAdSdk unchanged, app id first.
        String TwAppId = Tools.getValueFromAssetsByParamName(context,"TwGameSetting.xml", "TwAppId");
        String TwChannelId = Tools.getValueFromAssetsByParamName(context,"TwGameSetting.xml", "TwChannelId");
        AdSdkInitListener listener = new AdSdkInitListener()
        {
            @Override
            public void onFailedToResult(String result, String desc)
            {

            }

            @Override
            public void onSuccess()
            {

            }

            @Override
            public void onFailedToRequest(Throwable throwable, int reasonCode, String reason)
            {
            }
        };
        AdSdkManager.getInstance(context).initAdSdk(listener, TwAppId, TwChannelId);

    }

    @Override
    public void onResume(Activity context)
    {
    }

    @Override
    public void onPause(Activity context)
    {

    }

    @Override
    public void showMedia(MediaCallback mediaCallback)
    {
        LogUtils.i("TW showMedia begin");
        this.mediaCallback = mediaCallback;
    }

    @Override
    public void showNativeAD(NativeCallback listener)
    {
    }

    @Override
    public void flashNativeAD()
    {
    }

    @Override
    public void onClickNativeAD()
    {
    }

    @Override
    public void showScreenView(ScreenCallback screenCallback)
    {
    }

    @Override
    public void showScreenView(final ScreenCallback listener, int screenViewPosition)
    {
        LogUtils.i("TW showScreenView begin, screenViewPosition:" + screenViewPosition);
        hasCallBack = false;
        // With no connection, the ad SDK is never called. The failure goes to the listener passed
        // in rather than the static field, and screenCallback keeps its previous value.
        if (!Tools.haveInternet(mContext))
        {
            LogUtils.i("没有网络链接");
            listener.onScreenPreparedFailed("没有网络连接");
            return;
        }
            // Assigned before showAdScreen, so even an event fired during that call finds the new
            // listener.
            screenCallback = listener;
            AdSdkManager.getInstance(mContext).showAdScreen((Activity)mContext, new AdScreenListener() {
                @Override
                public void onSuccessShow() {
                    screenCallback.onScreenExposure();
                }

                @Override
                public void onFailed(String result) {
                    screenCallback.onScreenPreparedFailed(result);
                }

                @Override
                public void onClickAd() {
                    screenCallback.onScreenClicked();
                }

                @Override
                public void onDismiss() {
                    screenCallback.onScreenClosed();
                }

                // Both failure paths end in onScreenPreparedFailed. This path forwards only the
                // reason text and drops the throwable and the code.
                @Override
                public void onFailedToRequest(Throwable throwable, int reasonCode, String reason) {
                    screenCallback.onScreenPreparedFailed(reason);
                }
            });
    }

    @Override
    public void onDestory(Activity context)
    {
    }

    @Override
    public void onBackPressed()
    {
    }
}
