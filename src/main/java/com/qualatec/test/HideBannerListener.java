/*
 * Click handler that logs, then asks TwGameSDK to hide the banner at the activity's ad position,
 * read fresh on each click.
 */
package com.qualatec.test;

import android.view.View;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.tools.LogUtils;

class HideBannerListener implements View.OnClickListener{
    final MainActivity activity;
    HideBannerListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        LogUtils.i("影藏banner!");
        TwGameSDK.hideBanner(activity.getAdPositionId());
    }
}
