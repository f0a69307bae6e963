/*
 * Drives the SDK's startup against StubServer and checks the requests that reach it. One test goes
 * through TwGameSDK.init and waits for the screen ad list to be cached and the push service to
 * start. The other checks that the terminal id obtained once is stored and reused on the next
 * start, and that version queries carry it and a valid mac. Both tests call resetSdk first, so
 * singletons from earlier tests don't carry over, and they read StubServer.LOG through the shared
 * helpers and the local last and assertSigned.
 */
package com.qualatec.game;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cydevan.stubs.StubServer;
import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.service.AdPushService;
import com.qualatec.game.service.AdService;
import com.qualatec.twgame.TwGameSDK;
import com.qualatec.twgame.tools.StringEncryptUtil;

import java.net.URLDecoder;
import java.util.TreeMap;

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
		// The screen ad list arrives asynchronously, so the main looper is idled until the cached
		// JSON in the preferences equals the file the server answers with.
		waitFor(() -> screenAds.equals(game.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE)
				.getString(ScreenVersionMannege.VERSION_JSON_STR, "")));

		assertTrue(served("GET adapi.example/ad-api/ad/queryAdVersion?", "appid=210", "adpid=1"));
		Intent service;
		// Started services come out in order; this drains them until AdPushService shows up. If it
		// never does, service is left null and the assertion below fails with a
		// NullPointerException.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& !service.getComponent().getClassName().equals(AdPushService.class.getName())) {
		}
		assertEquals(AdPushService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void theServersTidIsKeptAcrossStartsAndSignsTheVersionQuery() throws Exception {
		resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		AdSdkManager.getInstance(app).initAdSdk(null, "210", "10001");
		final boolean[] result = new boolean[1];
		// A one-element array lets the lambda set the flag, since locals captured by a lambda must
		// be effectively final; waitFor idles the main looper until the flag turns true.
		AdSdkManager.getInstance(app).checkIsTid(success -> result[0] = success);
		waitFor(() -> result[0]);
		assertTrue(served("POST adapi.example/ad-api/uploadterminalinfo"));

		// Second start: with the singletons cleared, the tid must come back from the tw_ad_config
		// preferences that the first start filled.
		resetSdk();
		final String tid = app.getSharedPreferences("tw_ad_config", Context.MODE_PRIVATE).getString("tid", "");
		AdSdkManager.getInstance(app).initAdSdk(null, "210", "10001");
		assertEquals(tid, AdConfig.tid);
		assertEquals("1", AdSdkManager.getInstance(app).verno_uploadterminalinfo);
		// The ampersands on both sides make the tid match a whole parameter in the middle of the
		// query, not a prefix or suffix of another value.
		waitFor(() -> served("GET adapi.example/ad-api/ad/queryAdVersion?", "&tid=" + tid + "&"));
		// The greedy pattern keeps what follows the last question mark, up to the first
		// whitespace, which is the query string alone.
		assertSigned(last("GET adapi.example/ad-api/ad/queryAdVersion?").replaceFirst(".*\\?(\\S*).*", "$1"));
		AdService.getInstance(app).postAdVersion(app, "http://adapi.example/ad-api/ad/queryAdVersion",
				new AjaxCallBack<String>() {
				});
		waitFor(() -> served("POST adapi.example/ad-api/ad/queryAdVersion", "&tid=" + tid + "&"));
		// POST lines carry the body after the path and a space, so dropping everything up to that
		// space leaves the form parameters.
		assertSigned(last("POST adapi.example/ad-api/ad/queryAdVersion").replaceFirst(".*queryAdVersion ", ""));
	}

	/** The last request line of the stand-in server that contains the part. */
	private static String last(String part) {
		// found is overwritten by each matching line, so the latest match wins; null comes back
		// when nothing matches.
		String found = null;
		synchronized (StubServer.LOG) {
			for (String line : StubServer.LOG) {
				found = line.contains(part) ? line : found;
			}
		}
		return found;
	}

	/** Checks that the mac of these URL-encoded params is the signature of the other params. */
	private static void assertSigned(String params) throws Exception {
		// A TreeMap holds the decoded parameters in name order, whatever their order in the
		// request. For b=2&a=1&mac=x it holds a=1 and b=2 once mac is removed.
		TreeMap<String, String> signed = new TreeMap<String, String>();
		for (String pair : params.split("&")) {
			// The limit of 2 splits at the first equals sign only, so equals signs inside a value
			// stay in the value; a pair with no equals sign throws here.
			String[] parts = pair.split("=", 2);
			signed.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
		}
		String mac = signed.remove("mac");
		assertEquals(StringEncryptUtil.createMd5Sign("1", signed), mac);
	}
}
