/*
 * Click handler that requests native ad data for the activity's ad position twice in a row, with
 * identical callbacks. Each callback logs the raw string and parses it with Gson into NativeData.
 * It logs success only when the parsed code equals GameConstant.NATIVEDATA_CODE_TRUE.
 */
package com.qualatec.test;

import android.view.View;

import com.google.gson.Gson;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.tools.LogUtils;

class ShowNativeAdListener implements View.OnClickListener{
    final MainActivity activity;
    ShowNativeAdListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        TwGameSDK.showNativeAD(new NativeCallback() {
            @Override
            public void resultData(String resultStr) {
                LogUtils.i("resultStr："+resultStr);
                NativeData nativeData = new Gson().fromJson(resultStr, NativeData.class);
                // String equals is exact, so a code that differs from NATIVEDATA_CODE_TRUE in even
                // one character is logged as a failure.
                if(nativeData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)){
                    LogUtils.i("获取数据成功!");
                }else{
                    LogUtils.i("获取数据失败!");
                }
            }
        }, activity.getAdPositionId());
        // This second request uses its own callback instance with the same position and handling,
        // so its result is logged separately from the first.
        TwGameSDK.showNativeAD(new NativeCallback() {
            @Override
            public void resultData(String resultStr) {
                LogUtils.i("resultStr："+resultStr);
                NativeData nativeData = new Gson().fromJson(resultStr, NativeData.class);
                if(nativeData.getCode().equals(GameConstant.NATIVEDATA_CODE_TRUE)){
                    LogUtils.i("获取数据成功!");
                }else{
                    LogUtils.i("获取数据失败!");
                }
            }
        }, activity.getAdPositionId());
    }
}
