/*
 * Click handler that asks TwGameSDK to show a banner at the activity's ad position, with a
 * BannerCallback for show, click, close and failure events.
 */
package com.qualatec.test;

import android.view.View;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.callback.BannerCallback;

class ShowBannerListener implements View.OnClickListener{
    final MainActivity activity;
    ShowBannerListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        TwGameSDK.showBanner(new BannerCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdclick() {

            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdFailed(String s) {

            }
        }, activity.getAdPositionId(), 1, true, 20);
    }
}
