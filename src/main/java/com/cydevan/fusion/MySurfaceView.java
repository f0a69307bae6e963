package com.cydevan.fusion;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** GL view for platforms that keep the EGL context on pause. */
public class MySurfaceView extends GLSurfaceView {
	public MyRenderer m_renderer;

	public MySurfaceView(Context context) {
		super(context);
		setEGLContextClientVersion(2);
		setPreserveEGLContextOnPause(true);
		m_renderer = new MyRenderer();
		setRenderer(m_renderer);
	}
}
