package com.qualatec.game;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cydevan.stubs.StubServer;
import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.game.service.AdPushService;
import com.qualatec.twgame.TwGameSDK;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void twProxyInitSyncsTheScreenAdsAndStartsThePushService() throws Exception {
		resetSdk();
		final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		TwGameSDK.init(game);
		final String screenAds = data("game/screen.json");
		waitFor(() -> screenAds.equals(game.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE)
				.getString(ScreenVersionMannege.VERSION_JSON_STR, "")));

		assertTrue(served("GET adapi.example/ad-api/ad/queryAdVersion?", "appid=210", "adpid=1"));
		Intent service;
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& !service.getComponent().getClassName().equals(AdPushService.class.getName())) {
		}
		assertEquals(AdPushService.class.getName(), service.getComponent().getClassName());
	}
}
