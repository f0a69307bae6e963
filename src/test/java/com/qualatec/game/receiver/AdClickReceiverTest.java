/*
 * Checks a tap on the push notification: sending its content intent opens the ad's landing page
 * and posts a click log. A user id stored in the preferences is then appended to the page's
 * address.
 */
package com.qualatec.game.receiver;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.cydevan.stubs.StubServer;
import com.qualatec.game.service.AdPushServiceTest;

import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClickReceiverTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void clickOnThePushOpensTheAdsPageAndLogsTheClick() throws Exception {
		// The zone only needs to be in push hours while push() builds the notification; finally
		// restores it even if that fails.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(afternoonZone());
		PendingIntent click;
		try {
			click = AdPushServiceTest.push().contentIntent;
		} finally {
			TimeZone.setDefault(zone);
		}
		click.send();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("http://adapi.example/ad-api/landing/2001?imei=",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// eventtype 2 marks the click, as opposed to the eventtype 1 of the show log that the push
		// itself sent.
		waitFor(() -> served("POST adapi.sdk-host.example/ad-api/adlog", "\"logtype\":\"2\"", "\"eventtype\":\"2\""));

		// A logged-in user's id goes with the page's address.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("userInfoKey", "{\"userid\":\"1001\"}").commit();
		// The same PendingIntent is sent again, so the only change between the two opens is the
		// user info now in the preferences.
		click.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://adapi.example/ad-api/landing/2001?imei=&userid=1001",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}
}
