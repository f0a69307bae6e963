/*
 * Click handler that shows an interstitial at GameConstant.SCREENVIEWPOSITION_PAUSE and answers
 * each screen event with a long Toast on the owning activity. Its inline ScreenCallback uses the
 * same texts as DeclareScreenCallback.
 */
package com.qualatec.test;

import android.view.View;
import android.widget.Toast;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.callback.ScreenCallback;

class PauseScreenListener implements View.OnClickListener{
    final MainActivity activity;
    PauseScreenListener(MainActivity activity){this.activity=activity;}

    @Override
    public void onClick(View v) {
        // The callback comes before the position constant. The activity is not passed to
        // showScreenView; it is only captured for the Toasts, and the failure Toast shows the
        // SDK's own message.
        TwGameSDK.showScreenView(new ScreenCallback() {
            @Override
            public void onScreenClicked() {
                Toast.makeText(activity, "点击插屏", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScreenClosed() {
                Toast.makeText(activity, "插屏关闭", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScreenExposure() {
                Toast.makeText(activity, "展示成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScreenPreparedFailed(String result) {
                Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
            }
        }, GameConstant.SCREENVIEWPOSITION_PAUSE);
    }
}
