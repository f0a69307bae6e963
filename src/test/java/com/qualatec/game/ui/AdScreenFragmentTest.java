package com.qualatec.game.ui;

import static com.qualatec.game.AdTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.cydevan.stubs.StubServer;
import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.ScreenBean;
import com.qualatec.game.service.AdService;
import com.qualatec.twgame.tools.Resource;

import java.util.Arrays;
import java.util.List;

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
		AdConfig.tid = "";
		FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ScreenBean stored = new ScreenBean();
		stored.setAdid("3001");
		stored.setImg1_v("http://adapi.example/ad-api/img/screen.png");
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

		waitFor(() -> events.size() > 0 && pager.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("show"), events);
		assertEquals("2001", AdService.getInstance(game).loadScreenAdInfo().get(0).getAdid());
		assertTrue(served("POST adapi.example/ad-api/uploadterminalinfo"));
	}
}
