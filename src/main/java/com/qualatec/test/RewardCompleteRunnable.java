/*
 * Runnable that, when run, shows on the owning activity the same long Toast as MediaAdCallback's
 * incentive event.
 */
package com.qualatec.test;

import android.widget.Toast;

class RewardCompleteRunnable implements Runnable{
    final MainActivity activity;
    RewardCompleteRunnable(MainActivity activity){this.activity=activity;}

    @Override
    public void run() {
        Toast.makeText(activity, "视频播放完毕，可发放奖励", Toast.LENGTH_LONG).show();
    }
}
