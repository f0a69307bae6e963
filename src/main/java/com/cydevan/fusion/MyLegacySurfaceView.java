/*
 * Sets up a GLES 2.0 surface view with a new MyRenderer, which is kept public so callers can queue
 * input on it.
 */
package com.cydevan.fusion;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** GL view for platforms that lose the EGL context on pause; the one App takes on API 35. */
public class MyLegacySurfaceView extends GLSurfaceView {
	public MyRenderer m_renderer;

	public MyLegacySurfaceView(Context context) {
		super(context);
		// Must run before setRenderer, because GLSurfaceView rejects a version change once a
		// renderer is set.
		setEGLContextClientVersion(2);
		m_renderer = new MyRenderer();
		setRenderer(m_renderer);
	}
}
