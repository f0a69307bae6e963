/*
 * Shared helpers for the Robolectric tests. They reset the SDK's static state, write cached ad
 * configs from files under stubs/data into SharedPreferences, build a time zone in which push
 * hours apply, and poll StubServer.LOG while idling the main looper. Tests usually call resetSdk
 * first, then store data, then act and use waitFor with served or count to wait for the requests
 * the code sends asynchronously.
 */
package com.qualatec.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cydevan.stubs.StubServer;
import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.android.common.SyncVersion;
import com.qualatec.game.listener.AdScreenListener;
import com.qualatec.game.service.AdService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Shared steps of the ad screen tests.
 */
public class AdTestSupport {

	/** Robolectric keeps static fields between tests: the SDK's singletons start afresh. */
	/** A zone where it is now 15:00 to 16:00, inside the hours that pushes are shown in, whatever the UTC time. */
	public static TimeZone afternoonZone() {
		// Takes the UTC hour from the epoch time, e.g. 20 at 20:37 UTC. The offset 15 - 20 = -5
		// then gives GMT-05:00, where it is 15:37.
		int utcHour = (int) (System.currentTimeMillis() / 3600000 % 24);
		// %+03d always prints a sign and two digits, so every offset from -8 to +15 gives a
		// well-formed custom zone id.
		return TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour));
	}

	/**
	 * Clears AdSdkManager.mAdManager and AdService.mAdService by reflection and sets both FailNum
	 * counters back to 1. The following getInstance calls then work on fresh state rather than on
	 * what a prior test left.
	 */
	public static void resetSdk() throws Exception {
		setStatic(AdSdkManager.class, "mAdManager", null);
		setStatic(AdService.class, "mAdService", null);
		SyncVersion.FailNum = 1;
		ScreenVersionMannege.FailNum = 1;
	}

	public static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
		Field field = clazz.getDeclaredField(name);
		// The fields are private, so access checks are turned off first; the null target works
		// because the fields are static.
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A file of stubs/data. */
	public static String data(String name) throws Exception {
		// The path is relative to the working directory, so tests must run from the directory
		// holding stubs/data; trim drops trailing newlines so the text compares equal to strings
		// the SDK stores.
		return new String(Files.readAllBytes(new File("stubs/data", name).toPath()), StandardCharsets.UTF_8).trim();
	}

	/** Stores the server's screen ad list as SyncVersion would. */
	public static void storeScreenAds(Context context) throws Exception {
		context.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE).edit()
				.putInt(ScreenVersionMannege.VERSION_CODE, 1)
				.putString(ScreenVersionMannege.VERSION_JSON_STR, data("game/screen.json")).commit();
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 10000000000 ns is ten seconds; the deadline uses nanoTime, so changes to the wall clock
		// can't stretch or cut it.
		for (long end = System.nanoTime() + 10000000000L; System.nanoTime() < end;) {
			// Work posted to the main looper only runs when it is idled, so each poll first runs
			// what is queued.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The short pause gives other threads time to progress before the next poll.
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/** Whether the stand-in server got a request whose line contains every part. */
	public static boolean served(String... parts) {
		return count(parts) > 0;
	}

	/** How many requests the stand-in server got whose line contains every part. */
	public static int count(String... parts) {
		int count = 0;
		// Iterates under the lock on StubServer.LOG, so lines added under that same lock can't
		// change the list during the loop.
		synchronized (StubServer.LOG) {
			for (String line : StubServer.LOG) {
				// A line counts only if it contains every part; with no parts, every line counts.
				boolean all = true;
				for (String part : parts) {
					all &= line.contains(part);
				}
				count += all ? 1 : 0;
			}
		}
		return count;
	}

	/** Stores the twgame config of the server stand-in, with its push params, as twgame caches it. */
	public static void storeTwgameConfig(Context context) throws Exception {
		context.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE).edit()
				.putString("VersionData", data("twgame/210.json")).commit();
	}

	/** An AdScreenListener writing its calls into events. */
	public static AdScreenListener recorder(final List<String> events) {
		// Each callback appends a fixed tag, so tests can compare the whole order of calls, e.g.
		// show then dismiss; onFailed keeps its message after the failed: prefix.
		return new AdScreenListener() {
			public void onSuccessShow() {
				events.add("show");
			}

			public void onFailed(String result) {
				events.add("failed:" + result);
			}

			public void onClickAd() {
				events.add("click");
			}

			public void onDismiss() {
				events.add("dismiss");
			}

			public void onFailedToRequest(Throwable t, int errorNo, String strMsg) {
				events.add("request failed");
			}
		};
	}

	public static List<String> events() {
		return new ArrayList<String>();
	}
}
