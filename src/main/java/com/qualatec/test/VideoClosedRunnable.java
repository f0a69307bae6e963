/*
 * Runnable that, when run, shows on the owning activity the same long Toast as MediaAdCallback's
 * close event.
 */
package com.qualatec.test;

import android.widget.Toast;

class VideoClosedRunnable implements Runnable{
    final MainActivity activity;
    VideoClosedRunnable(MainActivity activity){this.activity=activity;}

    @Override
    public void run() {
        Toast.makeText(activity, "视频关闭", Toast.LENGTH_LONG).show();
    }
}
