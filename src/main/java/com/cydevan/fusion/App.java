/*
 * Hosts the native game library in a full-screen activity: onCreate loads the library, registers
 * the activity with Globals, and puts either a MySurfaceView or, as a fallback, a
 * MyLegacySurfaceView under a RelativeLayout root. Gamepad axis motion and key presses become
 * MyInputEvent records, appended under the list's own lock to the renderer queue of whichever view
 * was created. Lifecycle callbacks go on to that view and to Globals, and immersive system UI is
 * set again on resume, on key release and on visibility changes. After onCreate exactly one of the
 * two view fields is non-null, and the methods that choose between them rely on that.
 */
package com.cydevan.fusion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class App extends Activity {

	static private final boolean ENABLE_LOGGING = false;

	public RelativeLayout m_rootViewGroup;
	private MySurfaceView m_GLView;
	private MyLegacySurfaceView m_legacyGLView;
	/**
	 * Set in onCreate to an instance created from a class name by reflection; stays null when that
	 * class can't be loaded or instantiated.
	 */
	private Object m_crashLogger;
	/**
	 * Parallel arrays with one slot per motion range, rebuilt by dumpJoystickInfo and null until
	 * it has run.
	 */
	private int[] gamepadAxisIndices = null;
	private float[] gamepadAxisMinVals = null;
	private float[] gamepadAxisMaxVals = null;
	private int[] gamepadButtonIndices = null;

	public App() {
		super();
	}

	/**
	 * Returns the raw axis value unless the device reports a range for that axis and the value
	 * lies inside its flat zone. For example, with flat 0.1 a value of 0.05 gives 0 and -0.3 gives
	 * -0.3. Axes the device has no range for pass through unfiltered.
	 */
	private float getCenteredAxis(InputDevice device, MotionEvent event, int axisIndex) {
		InputDevice.MotionRange range = device.getMotionRange(axisIndex);
		final float value = event.getAxisValue(axisIndex);

		// values inside the flat region count as centered
		if (range != null) {
			float flat = range.getFlat();

			if (Math.abs(value) < flat) {
				return 0;
			}
		}

		return value;
	}

	/**
	 * Only acts on API 19 and later. The sticky immersive flags can be dropped by the system, so
	 * this is called again from the visibility listener, onKeyUp and onResume.
	 */
	private void setSystemUIMode() {
		// set ui mode to hide navigation and status bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView()
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	private void setUiChangeListener() {
		// show immersive mode when navbar or statusbar reappear
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView()
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							setSystemUIMode();
						}
					});
		}
	}

	@SuppressLint("InlinedApi")
	public void allowSleep(final boolean allow) {
		// The flag change is posted to the UI thread, so callers on other threads can use this
		// method. Passing true clears keep-screen-on, and false sets it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (allow) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	/**
	 * Builds a text list of each axis with its min and max and, as a side effect, replaces the
	 * three axis arrays with new ones sized to the range count. If getMotionRanges throws, it
	 * returns an empty string and the arrays keep their old contents. With no ranges it returns
	 * just a newline and the arrays have length zero.
	 */
	public String dumpJoystickInfo(InputDevice device) {
		String result = "";
		boolean first = true;
		final List<InputDevice.MotionRange> ranges;
		try {
			ranges = device.getMotionRanges();
		} catch (Exception e) {
			return result;
		}
		int rangeSize = ranges.size();
		gamepadAxisIndices = new int[rangeSize];
		gamepadAxisMinVals = new float[rangeSize];
		gamepadAxisMaxVals = new float[rangeSize];
		int i = 0;

		for (InputDevice.MotionRange range : ranges) {
			if (first) {
				result = result + "\tAxes:\n";
				first = false;
			}
			result = result + "\t\t" + MotionEvent.axisToString(range.getAxis()) + " ("
						+ range.getMin() + ", " + range.getMax() + ")\n";
			gamepadAxisIndices[i] = range.getAxis();
			gamepadAxisMinVals[i] = range.getMin();
			gamepadAxisMaxVals[i] = range.getMax();
			i++;
		}
		result = result + "\n";
		return result;
	}

	/**
	 * Returns the first device whose source bits, with the class byte masked off, share a bit with
	 * src, or null if none do. For SOURCE_JOYSTICK this means only its device bits are compared
	 * and its class bit is ignored.
	 */
	public InputDevice findBySource(int src) {
		int[] devIds = InputDevice.getDeviceIds();

		for (int i = 0; i < devIds.length; i++) {
			InputDevice device = InputDevice.getDevice(devIds[i]);
			if ((device.getSources() & ~InputDevice.SOURCE_CLASS_MASK & src) != 0) {
				return device;
			}
		}

		return null;
	}

	/**
	 * Callers check isOpenGLRendererAvailable first, so the chosen view's renderer is set when its
	 * queue is read.
	 */
	protected ArrayList<MyInputEvent> getGLRendererQueue() {
		return ((m_GLView != null) ? m_GLView.m_renderer.m_queue : m_legacyGLView.m_renderer.m_queue);
	}

	/**
	 * Input events are dropped, not queued, while this is false.
	 */
	protected boolean isOpenGLRendererAvailable() {
		return (((m_GLView != null) && (m_GLView.m_renderer != null)) || ((m_legacyGLView != null) && (m_legacyGLView.m_renderer != null)));
	}

	@SuppressWarnings("deprecation")
	public boolean isSilentProfile() {
		AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audio.getRingerMode();
		if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
			return true;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Globals.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("FUSION App", Globals.getLibraryName());
		// The library is loaded and the activity registered before super.onCreate, so Globals has
		// the activity from the start of setup.
		System.loadLibrary(Globals.getLibraryName());
		Globals.setActivity(this);
		try {
			m_crashLogger = Class.forName("com.cydevan.fusion.HockeyAppWrapper").newInstance();
		} catch (Exception e) {
		}

		// The joystick lookup here only logs; it does not change which view is used.
		InputDevice device = findBySource(InputDevice.SOURCE_JOYSTICK);
		if (device != null) {
			Log.d("FUSION App", "Joystick attached: " + device.getName());
		} else {
			Log.d("FUSION App", "No Joystick found.");
		}

		super.onCreate(savedInstanceState);

		m_rootViewGroup = new RelativeLayout(this);
		m_rootViewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

		// getMethod throws when the platform lacks either method, and that lands in the catch
		// below, which builds the legacy view instead.
		try {
			final Method setPreserveEGLContextOnPauseMethod = GLSurfaceView.class.getMethod(
						"setPreserveEGLContextOnPause", boolean.class);
			final Method terminateEGLOnPauseMethod = GLSurfaceView.class
						.getMethod("shouldTerminateEGLWhenPausing");

			m_GLView = new MySurfaceView(this);

			// A view that would tear down EGL on pause counts as unsupported and also takes the
			// legacy path through the thrown Throwable.
			boolean terminateEGLOnPause = ((Boolean) terminateEGLOnPauseMethod.invoke(m_GLView)).booleanValue();
			if (terminateEGLOnPause) {
				throw new Throwable("No support for multiple contexts.");
			}
			m_legacyGLView = null;
			m_rootViewGroup.addView(m_GLView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		} catch (Throwable t) {
			m_GLView = null;
			m_legacyGLView = new MyLegacySurfaceView(this);
			m_rootViewGroup.addView(m_legacyGLView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
		}
		setUiChangeListener();
		setContentView(m_rootViewGroup);
		// The launching intent goes through onNewIntent, so Globals gets it the same way as
		// intents that arrive later.
		if (getIntent() != null) {
			onNewIntent(getIntent());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Globals.onDestroy();
		// Ends the process after Globals cleanup, so a later launch starts in a new process and
		// loads the library again.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		InputDevice device = event.getDevice();

		boolean isHandled = false;
		if (device != null && (((device.getSources() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) || (device.getSources() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD)) {
			isHandled = true;

			float x;
			float y;
			float z;
			float rz;
			float rx;
			float ry;
			float hat_x;
			float hat_y;
			float ltrigger;
			float rtrigger;
			float gas;
			float brake;

			for (int i = 0; i < event.getPointerCount(); i++) {
				x = getCenteredAxis(device, event, MotionEvent.AXIS_X);
				y = getCenteredAxis(device, event, MotionEvent.AXIS_Y);
				hat_x = getCenteredAxis(device, event, MotionEvent.AXIS_HAT_X);
				hat_y = getCenteredAxis(device, event, MotionEvent.AXIS_HAT_Y);
				rx = getCenteredAxis(device, event, MotionEvent.AXIS_RX);
				ry = getCenteredAxis(device, event, MotionEvent.AXIS_RY);
				z = getCenteredAxis(device, event, MotionEvent.AXIS_Z);
				rz = getCenteredAxis(device, event, MotionEvent.AXIS_RZ);
				brake = getCenteredAxis(device, event, MotionEvent.AXIS_BRAKE);
				gas = getCenteredAxis(device, event, MotionEvent.AXIS_GAS);
				ltrigger = getCenteredAxis(device, event, MotionEvent.AXIS_LTRIGGER);
				rtrigger = getCenteredAxis(device, event, MotionEvent.AXIS_RTRIGGER);

				// Samsung gamepads: take Z/RZ from RX/RY
				if (device.getName().length() >= "Samsung".length()) {
					// Runs only after the length check, so substring cannot throw on names shorter
					// than the prefix.
					if (device.getName().substring(0, "Samsung".length()).equals("Samsung")) {
						z = rx;
						rz = ry;
					}
				}

				// Thunder gamepads: take the triggers from BRAKE/GAS
				if (device.getName().length() >= "Thunder".length()) {
					if (device.getName().substring(0, "Thunder".length()).equals("Thunder")) {
						ltrigger = brake;
						rtrigger = gas;
					}
				}

				if (isOpenGLRendererAvailable()) {
					// All ten adds happen under one lock on the list, so they go in as a single
					// block. The first argument codes the axis: 1 X, 2 Y, 3 Z, 4 RZ, 5 and 6 the
					// triggers, 7 brake, 8 gas, 9 and 10 the hat.
					synchronized (getGLRendererQueue()) {
						getGLRendererQueue().add(
									new MyInputEvent(1, x, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(2, y, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(3, z, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(4, rz, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(5, ltrigger,
												event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(6, rtrigger,
												event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(7, brake, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(8, gas, event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(9, hat_x,
												event.getDeviceId()));
						getGLRendererQueue().add(
									new MyInputEvent(10, hat_y,
												event.getDeviceId()));
					}
				}
			}
		}

		return isHandled;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Filter repeat events.
		if (isOpenGLRendererAvailable() && event.getRepeatCount() == 0) {
			synchronized (getGLRendererQueue()) {
				getGLRendererQueue().add(
							new MyInputEvent(1, keyCode, event.getUnicodeChar(),
										event.getDeviceId()));
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;

		// set immersive mode again
		setSystemUIMode();

		// Filter repeat events.
		if (isOpenGLRendererAvailable() && event.getRepeatCount() == 0) {
			synchronized (getGLRendererQueue()) {
				getGLRendererQueue().add(
							new MyInputEvent(0, keyCode, event.getUnicodeChar(),
										event.getDeviceId()));
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_B:
		case KeyEvent.KEYCODE_BUTTON_X:
		case KeyEvent.KEYCODE_BUTTON_Y:
		case KeyEvent.KEYCODE_BUTTON_THUMBL:
		case KeyEvent.KEYCODE_BUTTON_THUMBR:
		case KeyEvent.KEYCODE_BUTTON_L1:
		case KeyEvent.KEYCODE_BUTTON_R1:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			result = true;
			break;
		}
		return result;
	}

	@Override
	public void onNewIntent(Intent intent) {
		setIntent(intent);
		Globals.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (m_GLView != null) {
			m_GLView.onPause();
		} else {
			m_legacyGLView.onPause();
		}
		Globals.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Globals.onResume();

		if (m_GLView != null) {
			m_GLView.onResume();
		} else {
			m_legacyGLView.onResume();
		}
		setSystemUIMode();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi")
	public void quitRequested() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				stopLockTask();
			} catch (Exception ex) {
				// nothing we can do
			}
		}
	}
}
