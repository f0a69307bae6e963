package com.qualatec.twgame.sdk;

import com.qualatec.twgame.callback.MediaCallback;

/**
 * Every event is dropped. A platform given this callback reports nothing back to the game.
 */
class TwGameSDKImpl$13$1 implements MediaCallback {
    final TwGameSDKImpl$13 owner;

    TwGameSDKImpl$13$1(TwGameSDKImpl$13 outer) {
        this.owner = outer;
    }

    @Override
    public void onMediaPreparedFailed(String msg) {
    }

    @Override
    public void onMediaIncentived() {
    }

    @Override
    public void onMediaExposure() {
    }

    @Override
    public void onMediaClosed() {
    }

    @Override
    public void onMediaClicked() {
    }
}
