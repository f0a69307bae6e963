/*
 * Runs AdPushService under Robolectric on a cached ad config and checks when it posts a push.
 * push() caches a config, starts the service and waits for the notification and its show log;
 * check() starts the service once more and lets one check run. Shows are counted as lines of
 * StubServer.LOG matching SHOW_LOG, so every test compares counts before and after rather than
 * absolute numbers. The default time zone is set before each test and restored after it.
 */
package com.qualatec.game.service;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cydevan.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatec.twgame.tools.Resource;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdPushServiceTest {
	/** The ad log of a push shown. */
	private static final String[] SHOW_LOG = { "POST adapi.sdk-host.example/ad-api/adlog", "\"logtype\":\"2\"",
			"\"adid\":\"2001\"", "\"eventtype\":\"1\"" };
	private TimeZone zone;

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	/** Pushes are shown in the afternoon of the device's zone only. */
	@Before
	public void lateInTheDay() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(afternoonZone());
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/** Starts AdPushService on twgame's cached config and waits for its push notification. */
	public static Notification push() throws Exception {
		return push(data("twgame/210.json"));
	}

	/** Starts AdPushService on this config, cached as twgame caches it, and waits for its push notification. */
	private static Notification push(String config) throws Exception {
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE).edit().putString("VersionData", config).commit();
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Counts the shows logged before the start, so the wait below needs a new one rather than
		// accepting one left by an earlier test.
		final int shown = count(SHOW_LOG);
		Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
		// Advances the main looper's clock by one second, so work posted with a delay of up to a
		// second runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The service's own foreground notification has no content view.
		waitFor(() -> notifications.getNotification(0) != null && notifications.getNotification(0).contentView != null
				&& count(SHOW_LOG) > shown);
		return notifications.getNotification(0);
	}

	/** A zone where it is now 00:00 to 08:00 of the day after the UTC day (00:00 of the same day in its first minute). */
	private static TimeZone smallHoursZone() {
		// UTC minute of the day, 0 to 1439.
		int minute = (int) (System.currentTimeMillis() / 60000 % 1440);
		// Local minute = (minute + offset) mod 1440 = minute / 3, so it is always 0 to 479. E.g.
		// at 12:00 UTC, minute 720 gives offset 960, GMT+16:00, which is 04:00 of the next day.
		int offset = (1440 - minute + minute / 3) % 1440;
		return TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60));
	}

	/** Starts AdPushService on the cached config and lets its first check run. */
	private static void check() throws Exception {
		Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// After the one-second idle, a real half-second sleep and another idle let asynchronous
		// work finish and run its results before the counts are read.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cachedPushParamsArePostedOnceInFourHours() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Two entries carry push params: one check posts one push.
		JsonObject config = JsonParser.parseString(data("twgame/210.json")).getAsJsonObject();
		JsonArray entries = config.getAsJsonArray("datalist");
		// Appending a copy of entry 1 makes the list hold the same push ad twice.
		entries.add(entries.get(1));
		int logs = count(SHOW_LOG);
		// contentView is a RemoteViews; apply inflates it into real views so the title text can be
		// read.
		View shown = push(config.toString()).contentView.apply(app, null);
		assertEquals("Push ad", ((TextView) shown.findViewById(Resource.getId(app, "title"))).getText().toString());
		// Image requests so far, used below to show that the second check fetches no image.
		int images = count("GET adapi.example/ad-api/img/push.png");

		check();
		assertEquals(images, count("GET adapi.example/ad-api/img/push.png"));
		// logs + 1 means the first start showed exactly one push despite the doubled entry, and
		// the second start added none.
		assertEquals(logs + 1, count(SHOW_LOG));
	}

	@Test
	public void noPushIsPostedInTheSmallHoursNorFromAnEmptyAdList() throws Exception {
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		storeTwgameConfig(app);
		// Overrides the afternoon zone set by lateInTheDay; the @After still restores the original
		// zone.
		TimeZone.setDefault(smallHoursZone());
		int logs = count(SHOW_LOG);
		check();
		assertEquals(logs, count(SHOW_LOG));

		TimeZone.setDefault(afternoonZone());
		app.getSharedPreferences("GameAdVersion", Context.MODE_PRIVATE).edit()
				.putString("VersionData", "{\"verno\":\"1\",\"datalist\":[]}").commit();
		check();
		assertEquals(logs, count(SHOW_LOG));
	}
}
