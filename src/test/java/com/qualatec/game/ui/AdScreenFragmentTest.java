/*
 * Checks AdScreenFragment. It first shows the screen ads saved in the database; once the server
 * answers, the server's two ads replace them both on screen and in storage. In portrait, a tap on
 * the picture opens the ad's page and posts an encrypted access log carrying its adid, adpid and
 * tid. Both tests clear AdConfig.tid first.
 */
package com.qualatec.game.ui;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.cydevan.stubs.StubServer;
import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.service.AdService;
import com.qualatec.twgame.tools.Resource;
import com.tw.FenreVex.tools.EncryptionTools;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdScreenFragmentTest {

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Test
	public void storedRowsAreShownThenReplacedByTheServersRows() throws Exception {
		resetSdk();
		// Starts without a tid; at its end the test expects the terminal info upload to have been
		// posted.
		AdConfig.tid = "";
		FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ScreenBean stored = new ScreenBean();
		stored.setAdid("3001");
		stored.setImg1_v("http://adapi.example/ad-api/img/screen.png");
		// One saved row, adid 3001, is what the pager must show before any answer.
		AdService.getInstance(game).saveScreenAdInfo(Arrays.asList(stored));
		List<String> events = events();

		AdScreenFragment fragment = AdScreenFragment.getInstance("1");
		fragment.setListener(recorder(events));
		fragment.show(true, game.getSupportFragmentManager(), "screen");
		// One task at a time, so that the server's answer has not come in yet.
		while (fragment.getView() == null) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		final ViewPager pager = (ViewPager) fragment.getView().findViewById(Resource.getId_tw_ad_scrren_viewpager(game));
		assertEquals(1, pager.getAdapter().getCount());

		// The server's list has two ads, so a count of 2 marks the swap; after it, the first
		// stored row is 2001.
		waitFor(() -> events.size() > 0 && pager.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("show"), events);
		assertEquals("2001", AdService.getInstance(game).loadScreenAdInfo().get(0).getAdid());
		assertTrue(served("POST adapi.example/ad-api/uploadterminalinfo"));
	}

	@Test
	public void inPortraitATapOnTheAdOpensItsDownloadPageAndReportsTheClick() throws Exception {
		resetSdk();
		AdConfig.tid = "";
		FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AdScreenFragment fragment = AdScreenFragment.getInstance("1");
		fragment.setListener(recorder(events()));
		fragment.show(true, game.getSupportFragmentManager(), "screen");
		waitFor(() -> fragment.getView() != null && ((ViewPager) fragment.getView()
				.findViewById(Resource.getId_tw_ad_scrren_viewpager(game))).getAdapter().getCount() == 2);
		ViewGroup.LayoutParams pager = fragment.getView().findViewById(Resource.getId_tw_ad_scrren_viewpager(game)).getLayoutParams();
		assertEquals(240, pager.width);
		assertEquals(360, pager.height);

		fragment.getView().findViewById(Resource.getId_tw_ad_scrren_image(game)).performClick();
		assertEquals("http://adapi.example/ad-api/landing/2001", shadowOf(game).getNextStartedActivity().getDataString());
		// The access log is posted asynchronously after the click, so it is awaited; the loop
		// below then keeps the last accesslog line.
		waitFor(() -> served("POST adapi.example/ad-api/accesslog"));
		String line = "";
		synchronized (StubServer.LOG) {
			for (String logged : StubServer.LOG) {
				line = logged.contains("ad-api/accesslog") ? logged : line;
			}
		}
		// 8 is the length of message=, so the substring is the URL-encoded value after it; decoded
		// and then decrypted, it is JSON.
		JSONObject sent = new JSONObject(EncryptionTools.decrypt(URLDecoder.decode(line.substring(line.indexOf("message=") + 8), "UTF-8")));
		assertEquals("2001", sent.getString("adid"));
		assertEquals("1", sent.getString("adpid"));
		// By now tid holds whatever value the SDK set after being cleared, and the log must carry
		// that same value.
		assertEquals(AdConfig.tid, sent.getString("tid"));
	}
}
