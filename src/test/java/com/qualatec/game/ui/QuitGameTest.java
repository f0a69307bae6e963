/*
 * Checks the quit game prompt. quitGame on an activity shows QuitGameDialog with a logged ad;
 * cancel calls returnGame and confirm calls quitGame. In landscape, the dialog fits the screen and
 * stops rotating ads once closed. With a fragment manager, QuitGameFragment is shown instead under
 * the tag QuitTag. Each test gets its own answers list and callback, and setUp resets the SDK
 * first.
 */
package com.qualatec.game.ui;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.cydevan.stubs.StubServer;
import com.qualatec.android.common.ScreenVersionMannege;
import com.qualatec.game.AdSdkManager;
import com.qualatec.game.listener.TwQuitGameCallback;
import com.qualatec.twgame.tools.Resource;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuitGameTest {
	private final List<String> answers = events();
	/**
	 * Records each answer, so the tests can check both which callbacks ran and their order.
	 */
	private final TwQuitGameCallback callback = new TwQuitGameCallback() {
		public void quitGame() {
			answers.add("quit");
		}

		public void returnGame() {
			answers.add("return");
		}
	};

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() throws Exception {
		resetSdk();
	}

	@Test
	public void quitDialogCancelReturnsToTheGameAndConfirmQuits() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		storeScreenAds(game);

		AdSdkManager.getInstance(game).quitGame(game, callback);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof QuitGameDialog && dialog.isShowing());
		// The dialog's ad, 1001 from the cached list, must be logged while the dialog shows.
		waitFor(() -> served("POST adapi.example/ad-api/adlog", "\"adid\":\"1001\""));
		dialog.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(game)).performClick();
		// Cancel closes the dialog; the returnGame it calls is checked with the full list at the
		// end.
		assertFalse(dialog.isShowing());

		AdSdkManager.getInstance(game).quitGame(game, callback);
		// The second quitGame opens a new dialog, so the latest one is taken again.
		ShadowDialog.getLatestDialog().findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(game)).performClick();
		assertEquals(Arrays.asList("return", "quit"), answers);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void quitDialogFitsALandscapeScreenAndStopsRotatingAdsOnceClosed() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// displaytime 2 sets how long an ad stays before the next one; the copy with adid 1002 is
		// that next ad, and levelnum 5 is set on both.
		JSONObject screen = new JSONObject(data("game/screen.json")).put("displaytime", "2");
		JSONObject first = screen.getJSONArray("datalist").getJSONObject(0).put("levelnum", "5");
		screen.put("datalist", new JSONArray().put(first).put(new JSONObject(first.toString()).put("adid", "1002")));
		// Written without a version code, unlike storeScreenAds.
		game.getSharedPreferences(ScreenVersionMannege.ADSCREENFILE, Context.MODE_PRIVATE).edit()
				.putString(ScreenVersionMannege.VERSION_JSON_STR, screen.toString()).commit();
		// Ad logs so far, used to count the ones this dialog adds.
		final int logs = count("POST adapi.example/ad-api/adlog");

		AdSdkManager.getInstance(game).quitGame(game, callback);
		// Start of the display, from which the 3000 ms below are measured.
		long shown = System.currentTimeMillis();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(Resource.getId(game, "tw_ad_screen_layout")).getLayoutParams().height
				<= game.getResources().getDisplayMetrics().heightPixels);
		dialog.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(game)).performClick();
		// The ad shown is logged; past its display time no next ad is.
		waitFor(() -> count("POST adapi.example/ad-api/adlog") == logs + 1);
		// Keeps idling until three seconds after showing, past the two of displaytime, so a
		// rotation still running after the close would log another ad.
		while (System.currentTimeMillis() < shown + 3000) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(logs + 1, count("POST adapi.example/ad-api/adlog"));
	}

	@Test
	public void quitGameWithAFragmentManagerShowsQuitGameFragment() {
		FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();

		AdSdkManager.getInstance(game).quitGame(game.getSupportFragmentManager(), "", callback);
		// Idling lets the fragment transaction commit before the lookup by tag.
		shadowOf(Looper.getMainLooper()).idle();
		QuitGameFragment fragment = (QuitGameFragment) game.getSupportFragmentManager().findFragmentByTag("QuitTag");
		assertTrue(fragment.getDialog().isShowing());

		fragment.getView().findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(game)).performClick();
		// Confirm alone calls quitGame and never returnGame.
		assertEquals(Arrays.asList("quit"), answers);
	}
}
