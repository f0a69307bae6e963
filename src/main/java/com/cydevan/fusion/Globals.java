/*
 * Holds static state shared across the host: the current activity, set by setActivity and read
 * back by getActivity, and a list of listeners. Each on* method forwards one lifecycle call to
 * every registered listener, in the order they were registered.
 */
package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the game host: the running activity, the engine library's name and the
 * listeners that App's lifecycle calls are forwarded to.
 */
public class Globals {
	private static Activity s_activity;
	/**
	 * Listeners stay for the life of the process, since nothing here removes one. Registering the
	 * same listener twice makes it receive each call twice.
	 */
	private static final List<IActivityListener> s_listeners = new ArrayList<IActivityListener>();

	public static String getLibraryName() {
		return "fusion";
	}

	public static void setActivity(Activity activity) {
		s_activity = activity;
	}

	public static Activity getActivity() {
		return s_activity;
	}

	public static void registerActivityListener(IActivityListener listener) {
		s_listeners.add(listener);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Iterates over a snapshot, so a listener that registers another during dispatch does not
		// cause a ConcurrentModificationException. The newly registered listener is first called
		// on the next event.
		for (IActivityListener listener : new ArrayList<IActivityListener>(s_listeners)) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onNewIntent(Intent intent) {
		for (IActivityListener listener : new ArrayList<IActivityListener>(s_listeners)) {
			listener.onNewIntent(intent);
		}
	}

	public static void onPause() {
		for (IActivityListener listener : new ArrayList<IActivityListener>(s_listeners)) {
			listener.onPause();
		}
	}

	public static void onResume() {
		for (IActivityListener listener : new ArrayList<IActivityListener>(s_listeners)) {
			listener.onResume();
		}
	}

	public static void onDestroy() {
		for (IActivityListener listener : new ArrayList<IActivityListener>(s_listeners)) {
			listener.onDestroy();
		}
	}
}
