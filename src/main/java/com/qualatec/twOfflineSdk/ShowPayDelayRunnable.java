/*
 * Run on a looper thread, it sets TwOfflineSDK.showPay back to true after showPayTime
 * milliseconds.
 */
package com.qualatec.twOfflineSdk;

import android.os.Handler;

class ShowPayDelayRunnable implements Runnable {

	@Override
	public void run() {
		new Handler().postDelayed(new Runnable() {
            public void run() { 
            	TwOfflineSDK.showPay = true;
            } 
         }, TwOfflineSDK.showPayTime);
	}
}
