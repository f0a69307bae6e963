/*
 * Same view as MyLegacySurfaceView, but asks GLSurfaceView to keep the EGL context while paused.
 */
package com.cydevan.fusion;

import android.content.Context;

/** GL view for platforms that keep the EGL context on pause. */
public class MySurfaceView extends MyLegacySurfaceView {
	public MySurfaceView(Context context) {
		super(context);
		setPreserveEGLContextOnPause(true);
	}
}
