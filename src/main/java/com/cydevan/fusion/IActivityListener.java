/*
 * Declares the five callbacks that Globals forwards to each registered listener, with the
 * arguments passed through unchanged.
 */
package com.cydevan.fusion;

import android.content.Intent;

/** Receives the lifecycle calls that App forwards through Globals. */
public interface IActivityListener {
	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onPause();

	void onResume();

	void onDestroy();
}
