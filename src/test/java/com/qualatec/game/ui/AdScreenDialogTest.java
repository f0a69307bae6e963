/*
 * Checks AdScreenDialog built straight from a cached ad list. One test adds a second ad and checks
 * that the download button opens that ad's page; the other, in landscape, checks that a one-ad
 * list shows its picture within the screen height. Each test feeds the JSON to getAdScreenInfo
 * before show, and neither resets the SDK.
 */
package com.qualatec.game.ui;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cydevan.stubs.StubServer;
import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.twgame.tools.Resource;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdScreenDialogTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void storedScreenAdIsShownAndItsButtonOpensTheAdsPage() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		storeScreenAds(game);
		JSONObject stored = new JSONObject(game.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE,
				Context.MODE_PRIVATE).getString(ScreenVersionMannege.VERSION_JSON_STR, ""));
		// The dialog shows the second ad of the list.
		JSONObject second = new JSONObject(stored.getJSONArray("datalist").getJSONObject(0).toString());
		// The new ad gets its own adid 1002 and page, which is what the click below must open.
		stored.getJSONArray("datalist").put(second.put("adid", "1002").put("url", "http://adapi.example/ad-api/landing/1002"));

		AdScreenDialog dialog = new AdScreenDialog(game, "1", null);
		dialog.setListener(recorder(events()));
		dialog.getAdScreenInfo(stored.toString());
		dialog.show();
		assertTrue(dialog.isShowing());

		View down = dialog.findViewById(Resource.getId_screen_down(game));
		assertEquals(View.VISIBLE, down.getVisibility());
		// The click starts an activity whose data string is the ad's url.
		down.performClick();
		assertEquals("http://adapi.example/ad-api/landing/1002", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void theOnlyAdOfAOneAdListShowsItsPictureWithinALandscapeScreen() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		storeScreenAds(game);

		AdScreenDialog dialog = new AdScreenDialog(game, "1", null);
		dialog.setListener(recorder(events()));
		// Feeds the unchanged stored JSON, with its single ad.
		dialog.getAdScreenInfo(game.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE)
				.getString(ScreenVersionMannege.VERSION_JSON_STR, ""));
		dialog.show();

		final ImageView image = (ImageView) dialog.findViewById(Resource.getId_tw_ad_scrren_image(game));
		// The size is asserted before the picture arrives, so it comes from the layout, not from
		// the bitmap.
		assertTrue(image.getLayoutParams().height <= game.getResources().getDisplayMetrics().heightPixels);
		// Then waits for the served picture, recognised by its 64-pixel width.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);
	}
}
