/*
 * Robolectric tests of the game activity App and its engine glue. They cover lifecycle forwarding
 * to registered listeners, key and motion queuing for the renderer, and the screen-on and
 * silent-profile queries. They also cover audio output through an AudioTrack and text drawing with
 * SystemFontRenderer. Engine calls are checked through a log file named by the fusion.engine.log
 * system property. The test that reads it sets the property first and clears it afterwards.
 */
package com.cydevan.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Listener that records each callback as a short string, so a single assertion checks both
	 * which callbacks ran and in what order.
	 */
	private static class Recorder implements IActivityListener {
		final List<String> calls = new ArrayList<String>();

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("result " + requestCode + " " + resultCode);
		}

		public void onNewIntent(Intent intent) {
			calls.add("intent " + intent.getAction());
		}

		public void onPause() {
			calls.add("pause");
		}

		public void onResume() {
			calls.add("resume");
		}

		public void onDestroy() {
			calls.add("destroy");
		}
	}

	@Test
	public void startsWithTheEngineAndForwardsItsLifecycle() {
		// setup() runs create, start and resume, so the activity is already registered with
		// Globals and has built its surface view.
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		App app = controller.get();
		assertSame(app, Globals.getActivity());
		assertTrue(app.m_rootViewGroup.getChildAt(0) instanceof MyLegacySurfaceView);

		Recorder recorder = new Recorder();
		Globals.registerActivityListener(recorder);
		// The recorder is registered after setup, so the first resume is not recorded; only this
		// pause and resume are.
		controller.pause().resume();
		controller.newIntent(new Intent("go"));
		app.onActivityResult(3, 4, null);
		// The recorder has no stop callback, which is why the expected list goes from pause
		// straight to destroy.
		controller.pause().stop().destroy();
		assertEquals("[pause, resume, intent go, result 3 4, pause, destroy]", recorder.calls.toString());
	}

	@Test
	public void queuesKeysForTheEngineAndAnswersItsQuestions() {
		App app = Robolectric.buildActivity(App.class).setup().get();
		// The back key press is handled and queued. The A key release is queued too but reported
		// as not handled.
		assertTrue(app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(app.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		List<MyInputEvent> queue = app.getGLRendererQueue();
		assertEquals(2, queue.size());
		// Events keep their arrival order. The back key's down event is stored with action 1, and
		// the A key's up event with action 0 and unicode character 'a'.
		assertEquals(1, queue.get(0).m_action);
		assertEquals(KeyEvent.KEYCODE_BACK, queue.get(0).m_keyCode);
		assertEquals(0, queue.get(1).m_action);
		assertEquals('a', queue.get(1).m_unicodeChar);

		// A stick event of a device that is gone is left to the system, not read.
		MotionEvent move = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
		move.setSource(InputDevice.SOURCE_JOYSTICK);
		assertNull(move.getDevice());
		// Returning false leaves the event to the system, and the queue staying at 2 shows nothing
		// was added.
		assertFalse(app.onGenericMotionEvent(move));
		assertEquals(2, queue.size());

		app.allowSleep(false);
		// The main looper is idled after each allowSleep call so that its change reaches the
		// window before the flags are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue((app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		app.allowSleep(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// isSilentProfile follows the ringer mode: normal gives false, silent gives true.
		assertFalse(app.isSilentProfile());
		audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertTrue(app.isSilentProfile());
	}

	@Test
	public void audioOutputPullsFromTheEngineAndReleasesTheTrack() throws Exception {
		// Loads the engine library named by Globals before any audio call can reach it.
		System.loadLibrary(Globals.getLibraryName());
		File log = File.createTempFile("engine", ".log");
		System.setProperty("fusion.engine.log", log.getPath());
		try {
			// The first argument, 7, is the value the log must show nativeMixData being called
			// with, which proves the output pulls its data from the engine.
			AudioOutput output = new AudioOutput(7, 44100, 1, 16, 4096);
			output.startOutput();
			// m_out is private, so reflection reads the AudioTrack that startOutput created.
			Field out = AudioOutput.class.getDeclaredField("m_out");
			out.setAccessible(true);
			AudioTrack track = (AudioTrack) out.get(output);
			assertNotNull(track);
			assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
			String lines = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
			assertTrue(lines, lines.contains("engine <- nativeMixData(7, "));

			// Stopping clears the field to null and releases the track, which leaves the track in
			// STATE_UNINITIALIZED.
			output.stopOutput();
			assertNull(out.get(output));
			assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
		} finally {
			System.clearProperty("fusion.engine.log");
		}
	}

	/**
	 * Native graphics mode makes Robolectric rasterize real glyphs, so the pixel buffer can
	 * actually contain ink.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawsStringsWithInk() {
		SystemFontRenderer plain = new SystemFontRenderer("sans-serif", 24, Color.WHITE, 0, Color.BLACK, Typeface.NORMAL);
		int[] pixels = plain.drawString("Hi");
		// drawString returns one int per pixel of a width-by-height image of the string.
		assertEquals(plain.getWidth("Hi") * plain.getHeight("Hi"), pixels.length);
		boolean ink = false;
		for (int p : pixels) {
			// Any pixel with non-zero alpha counts as ink; a fully transparent buffer fails the
			// test.
			ink |= Color.alpha(p) != 0;
		}
		assertTrue(ink);

		SystemFontRenderer stroked = new SystemFontRenderer("sans-serif", 24, Color.WHITE, 4, Color.BLACK, Typeface.NORMAL);
		// A stroke width of 4 instead of 0 enlarges the image, so it holds more pixels than the
		// plain one.
		assertTrue(stroked.drawString("Hi").length > pixels.length);
	}
}
