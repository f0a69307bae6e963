/*
 * Each lifecycle callback reads the current activity from Globals and posts a Runnable to that
 * activity's UI thread. The Runnable calls the matching TwOfflineSDK method, and for pause, resume
 * and destroy it also calls TwGameSDK. The SDK calls therefore run after the callback has
 * returned, not inside it. Pause, resume, stop and destroy catch and print SDK exceptions, while
 * the other handlers let them propagate on the UI thread.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twgame.TwGameSDK;

/**
 * Forwards the host activity's lifecycle events to the Qualatec SDKs. The constructor registers
 * this object with Globals, so creating an instance is enough to start receiving events.
 */
public class QualatecActivityListener implements IActivityListener {

	private static final String TAG = "QualatecActivityListener" ;
	public QualatecActivityListener() {
		Log.d(TAG, "Constructor QualatecActivityListener");
		// Globals gets this object before the constructor has returned, so events can arrive from
		// then on.
		Globals.registerActivityListener(this);
		Log.d(TAG, "Activity listener registered to Globals");
	}

	
	public void onActivityResult(final int fRequestCode, final int fResultCode, final Intent fIntent) {
		// The activity is looked up when each event arrives, so Globals must already hold one; a
		// null here throws before anything is posted.
		final Activity activity = Globals.getActivity();

		Log.d(TAG, "onActivityResult Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				// The parameters are final so the Runnable can capture them, and they are passed
				// on unchanged.
				TwOfflineSDK.onActivityResult(fRequestCode, fResultCode, fIntent);
			}
		});
	}
	
	public void onCreate() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onCreate Qualatec");

		activity.runOnUiThread(new Runnable(){
			public void run(){
				TwOfflineSDK.onCreate(activity);
			}
		});
		
	}	
	public void onDestroy() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onDestroy Qualatec");

		activity.runOnUiThread(new Runnable(){
			public void run(){
				try{
					TwOfflineSDK.onDestroy(activity);
					// Both calls share one try block, so if TwOfflineSDK.onDestroy throws, the
					// TwGameSDK call is skipped.
					TwGameSDK.onDestory(activity);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			}
		});
	}


	public void onNewIntent(final Intent intent) {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onNewIntent Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				TwOfflineSDK.onNewIntent(intent);
			}
		});
	}


	public void onPause() {
		final Activity activity = Globals.getActivity();

		Log.d(TAG, "onPause Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				try{
					TwOfflineSDK.onPause(activity);
					// As in destroy, an exception from the offline SDK skips the game SDK's pause.
					TwGameSDK.onPause(activity);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
			}
		});
	}


	public void onRestart() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onRestart Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				TwOfflineSDK.onRestart(activity);
			}
		});
	}


	public void onResume() {
		final Activity activity = Globals.getActivity();

		Log.d(TAG, "onResume Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				try{
				TwOfflineSDK.onResume(activity);
				TwGameSDK.onResume(activity);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}


	public void onStart() {
		final Activity activity = Globals.getActivity();

		Log.d(TAG, "onStart Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				TwOfflineSDK.onStart(activity);
			}
		});
	}


	public void onStop() {
		final Activity activity = Globals.getActivity();

		Log.d(TAG, "onStop Qualatec");
		activity.runOnUiThread(new Runnable(){
			public void run(){
				try{
				// TwGameSDK receives only pause, resume and destroy; stop goes to TwOfflineSDK
				// alone.
				TwOfflineSDK.onStop(activity);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}	
}
