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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdPushServiceTest {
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
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		storeTwgameConfig(app);
		final ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		final String[] showLog = { "POST adapi.sdk-host.example/ad-api/adlog", "\"logtype\":\"2\"",
				"\"adid\":\"2001\"", "\"eventtype\":\"1\"" };
		final int shown = count(showLog);
		Robolectric.buildService(AdPushService.class).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The service's own foreground notification has no content view.
		waitFor(() -> notifications.getNotification(0) != null && notifications.getNotification(0).contentView != null
				&& count(showLog) > shown);
		return notifications.getNotification(0);
	}

	@Test
	public void cachedPushParamsArePostedOnceInFourHours() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		View shown = push().contentView.apply(app, null);
		assertEquals("Push ad", ((TextView) shown.findViewById(Resource.getId(app, "title"))).getText().toString());
		int images = count("GET adapi.example/ad-api/img/push.png");

		ServiceController<AdPushService> again = Robolectric.buildService(AdPushService.class).create();
		again.startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(images, count("GET adapi.example/ad-api/img/push.png"));
	}
}
