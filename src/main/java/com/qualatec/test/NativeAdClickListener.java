/*
 * Click handler that logs a native-ad click and then reports it through TwGameSDK.onClickNativeAD,
 * which takes no arguments here.
 */
package com.qualatec.test;

import android.view.View;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.tools.LogUtils;

class NativeAdClickListener implements View.OnClickListener{
    final MainActivity activity;
    NativeAdClickListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        LogUtils.i("点击了原生广告!");
        TwGameSDK.onClickNativeAD();
    }
}
