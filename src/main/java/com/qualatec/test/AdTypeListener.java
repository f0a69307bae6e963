/*
 * Click handler that hands the owning activity to TwGameSDK.adType and receives the reported ad
 * type through an inline ADTypeCallback.
 */
package com.qualatec.test;

import android.view.View;

import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.callback.ADTypeCallback;

class AdTypeListener implements View.OnClickListener{
    final MainActivity activity;
    AdTypeListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        TwGameSDK.adType(activity, new ADTypeCallback() {
            @Override
            public void resultAdType(int type) {

            }
        });
    }
}
