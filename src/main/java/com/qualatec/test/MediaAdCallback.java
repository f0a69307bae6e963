/*
 * Video-ad callback that turns each SDK media event into a long Toast on the owning activity.
 * Close, click, exposure and the incentive event each use their own fixed text. The
 * prepared-failed case shows the SDK's message unchanged.
 */
package com.qualatec.test;

import android.widget.Toast;

import com.qualatec.twgame.callback.MediaCallback;

class MediaAdCallback implements MediaCallback{
    final MainActivity activity;
    MediaAdCallback(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void onMediaClosed() {
        Toast.makeText(activity, "视频关闭", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMediaClicked() {
        Toast.makeText(activity, "点击视频", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMediaExposure() {
        Toast.makeText(activity, "展示成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMediaPreparedFailed(String result) {
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onMediaIncentived() {
        Toast.makeText(activity, "视频播放完毕，可发放奖励", Toast.LENGTH_LONG).show();
    }
}
