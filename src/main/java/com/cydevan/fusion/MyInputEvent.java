/*
 * Immutable value that carries either an axis reading or a key event to the renderer's queue. The
 * fields that a given kind does not use hold fixed values.
 */
package com.cydevan.fusion;

/** One input event queued by App for the engine: a gamepad axis value or a key press/release. */
public class MyInputEvent {
	public final int m_action;
	public final int m_keyCode;
	public final int m_unicodeChar;
	public final int m_axisId;
	public final float m_value;
	public final int m_deviceId;

	/** A gamepad axis (1 X ... 10 HAT_Y) and its value. */
	public MyInputEvent(int axisId, float value, int deviceId) {
		// Axis events carry action -1, which differs from both key actions 0 and 1. Their keyCode
		// and unicodeChar are 0.
		this(-1, 0, 0, axisId, value, deviceId);
	}

	/** A key event: action 1 is a press, 0 a release. */
	public MyInputEvent(int action, int keyCode, int unicodeChar, int deviceId) {
		// Key events carry axisId 0 and value 0, and 0 lies outside the documented axis range of 1
		// to 10.
		this(action, keyCode, unicodeChar, 0, 0f, deviceId);
	}

	private MyInputEvent(int action, int keyCode, int unicodeChar, int axisId, float value, int deviceId) {
		m_action = action;
		m_keyCode = keyCode;
		m_unicodeChar = unicodeChar;
		m_axisId = axisId;
		m_value = value;
		m_deviceId = deviceId;
	}
}
