package com.qualatec.twgame.sdk;

import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.bean.AggregationAdvertisingvertisementVo;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.tools.LogUtils;

/**
 * Forwards each event to the game's callback. On exposure and click it also uploads a log for the
 * chosen dspid. The game is notified before the upload starts.
 */
class TwGameSDKImpl$10$1 implements ScreenCallback {
    final TwGameSDKImpl$10 owner;
    private final ScreenCallback callback;
    private final AggregationAdvertisingvertisementVo mavo;

    TwGameSDKImpl$10$1(
            TwGameSDKImpl$10 outer,
            ScreenCallback callback,
            AggregationAdvertisingvertisementVo mavo) {
        this.owner = outer;
        this.callback = callback;
        this.mavo = mavo;
    }

    @Override
    public void onScreenPreparedFailed(String msg) {
        this.callback.onScreenPreparedFailed(msg);
    }

    @Override
    public void onScreenExposure() {
        // Type "1" marks an exposure. An exception from the upload reaches the platform after the
        // game has already been notified.
        this.callback.onScreenExposure();
        LogUtils.i("展示广告成功上传日志!");
        UploadLogs.uploadLogs(TwGameSDKImpl.mContext,
                this.mavo.getDspid(), "1");
    }

    @Override
    public void onScreenClosed() {
        this.callback.onScreenClosed();
    }

    @Override
    public void onScreenClicked() {
        this.callback.onScreenClicked();
        LogUtils.i("点击广告成功上传日志!");
        UploadLogs.uploadLogs(TwGameSDKImpl.mContext,
                this.mavo.getDspid(), "2");
    }
}
