/*
 * Connects GLSurfaceView's render thread to the native engine calls. Size changes go to
 * nativeResize. Each frame first hands all queued input to the engine in arrival order, then calls
 * nativeRender.
 */
package com.cydevan.fusion;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the engine's frames. App adds input events to m_queue while holding the list's lock; each
 * frame hands the queued events to the engine under the same lock, then lets the engine draw.
 */
public class MyRenderer implements GLSurfaceView.Renderer {
	/**
	 * Shared between threads, so every read or write must hold this list's monitor, as onDrawFrame
	 * does.
	 */
	public final ArrayList<MyInputEvent> m_queue = new ArrayList<MyInputEvent>();

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (m_queue) {
			for (MyInputEvent e : m_queue) {
				nativeInputEvent(e.m_action, e.m_keyCode, e.m_unicodeChar, e.m_axisId, e.m_value, e.m_deviceId);
			}
			m_queue.clear();
		}
		// Runs outside the lock, so threads adding input are not blocked while the engine draws.
		nativeRender();
	}

	private static native void nativeResize(int width, int height);

	private static native void nativeInputEvent(int action, int keyCode, int unicodeChar, int axisId, float value, int deviceId);

	private static native void nativeRender();
}
