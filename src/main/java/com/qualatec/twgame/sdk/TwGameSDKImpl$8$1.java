package com.qualatec.twgame.sdk;

import com.qualatec.twgame.tools.LogUtils;

class TwGameSDKImpl$8$1 implements Runnable {
    final TwGameSDKImpl$8 owner;

    TwGameSDKImpl$8$1(TwGameSDKImpl$8 outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        // Ends the video cooldown; it is posted showScreenTime milliseconds after it started.
        TwGameSDKImpl.showMedio = false;
        LogUtils.i("调用时间已经到"
                + TwGameSDKImpl.showScreenTime / 1000 + "秒");
    }
}
