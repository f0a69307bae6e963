/*
 * Checks the full-screen ad activity. showAdScreen starts it from the cached ad list, the image
 * loads from StubServer and a show log is posted, and the close button dismisses it. Without a
 * network, the call fails at once. In a landscape screen, an ad without a download address is
 * shown, and one past its expiry date fails. setUp resets the SDK and caches the screen ads for a
 * new host activity before each test.
 */
package com.qualatec.game.ui;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.cydevan.stubs.StubServer;
import com.qualatec.game.AdSdkManager;
import com.qualatec.twgame.tools.Resource;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdScreenActivityTest {
	private Activity game;
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> events = events();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		resetSdk();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		storeScreenAds(game);
	}

	@Test
	public void showAdScreenShowsTheStoredAdLogsItAndClosesOnTheCloseButton() throws Exception {
		AdSdkManager.getInstance(game).showAdScreen(game, recorder(events));
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(AdScreenActivity.class.getName(), started.getComponent().getClassName());

		final AdScreenActivity screen = Robolectric.buildActivity(AdScreenActivity.class, started).setup().get();
		final ImageView image = (ImageView) screen.findViewById(Resource.getId_tw_ad_scrren_image(screen));
		// The poll covers both the picture loading and the log request; the width of 64 tells the
		// served picture apart from any other drawable.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64
				&& served("POST adapi.sdk-host.example/ad-api/adlog", "\"adid\":\"1001\"", "\"eventtype\":\"1\""));
		assertEquals(Arrays.asList("show"), events);

		screen.findViewById(Resource.getId_tw_ad_screen_close_btn(screen)).performClick();
		assertEquals(Arrays.asList("show", "dismiss"), events);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void showAdScreenWithoutNetworkFails() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network, the failure is reported synchronously, so the asserts below
		// need no waiting.
		shadowOf(cm).setActiveNetworkInfo(null);

		AdSdkManager.getInstance(game).showAdScreen(game, recorder(events));

		assertEquals(1, events.size());
		assertTrue(events.get(0).startsWith("failed:"));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void anAdWithoutDownloadAddressShowsWithinALandscapeScreenAndOneOutOfItsDatesFails() throws Exception {
		JSONObject screen = new JSONObject(data("game/screen.json"));
		// Removing downappurl from the first ad is what should hide the download button.
		screen.getJSONArray("datalist").getJSONObject(0).remove("downappurl");
		// The data goes in through the static setData, so the activity below is built without an
		// intent.
		AdScreenActivity.setData(recorder(events), game, screen.toString());
		AdScreenActivity shown = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
		assertEquals(Arrays.asList("show"), events);
		assertEquals(View.GONE, shown.findViewById(Resource.getId_screen_down(shown)).getVisibility());
		// The screen is only 360dp high in this configuration; the picture's height must still fit
		// within its pixels.
		assertTrue(shown.findViewById(Resource.getId_tw_ad_scrren_image(shown)).getLayoutParams().height
				<= shown.getResources().getDisplayMetrics().heightPixels);

		// put changes screen itself, so this second run still lacks downappurl and adds an expiry
		// date long past.
		AdScreenActivity.setData(recorder(events), game, screen.put("expdate", "20100101000000").toString());
		AdScreenActivity expired = Robolectric.buildActivity(AdScreenActivity.class).setup().get();
		// The list keeps the earlier show, so the expiry failure follows it.
		assertEquals(Arrays.asList("show", "failed:不在有效的时间内展示!"), events);
		assertTrue(expired.isFinishing());
	}
}
