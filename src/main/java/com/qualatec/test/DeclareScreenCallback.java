/*
 * Interstitial-screen callback that turns each SDK screen event into a long Toast on the owning
 * activity. Close, click and exposure use fixed texts.
 */
package com.qualatec.test;

import android.widget.Toast;

import com.qualatec.twgame.callback.ScreenCallback;

class DeclareScreenCallback implements ScreenCallback{
    final MainActivity activity;
    DeclareScreenCallback(MainActivity activity){this.activity=activity;}

    @Override
    public void onScreenClosed() {
        Toast.makeText(activity, "插屏关闭", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScreenClicked() {
        Toast.makeText(activity, "点击插屏", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScreenExposure() {
        Toast.makeText(activity, "展示成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScreenPreparedFailed(String result) {
        // The prepared-failed case shows whatever result string the SDK passes, unchanged.
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
    }
}
