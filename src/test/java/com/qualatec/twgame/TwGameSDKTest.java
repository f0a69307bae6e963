/*
 * Drives the ad SDK through TwGameSDK under Robolectric, with StubServer serving config, images
 * and logs. Before each test it grants the permissions, calls init with a fresh activity and waits
 * until TwGameSDKImpl holds ad data. After each test it advances 11 s of clock. Callbacks append
 * short strings to events, and tests compare the text of that list. waitFor polls a condition
 * against real time, and logged searches the server's request log.
 */
package com.qualatec.twgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.cydevan.stubs.StubServer;
import com.google.gson.Gson;
import com.qualatec.twgame.Oppo.LandSplashActivity;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.Param.SyncTwgameCallback;
import com.qualatec.twgame.Param.UploadLogs;
import com.qualatec.twgame.Param.VersionManager;
import com.qualatec.twgame.bean.NativeData;
import com.qualatec.twgame.callback.ADTypeCallback;
import com.qualatec.twgame.callback.BannerCallback;
import com.qualatec.twgame.callback.MediaCallback;
import com.qualatec.twgame.callback.NativeCallback;
import com.qualatec.twgame.callback.QueryMediaStateCallback;
import com.qualatec.twgame.callback.ScreenCallback;
import com.qualatec.twgame.net.HttpAsyncTaskUtil;
import com.qualatec.twgame.net.HttpTaskCallback;
import com.qualatec.twgame.sdk.TwGameSDKImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad SDK's jobs, each through TwGameSDK after init has synced the config from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TwGameSDKTest {
	private Activity activity;
	/**
	 * JUnit makes a new instance for each test, so this list always starts empty.
	 */
	private final List<String> events = new ArrayList<String>();

	@BeforeClass
	public static void server() throws Exception {
		StubServer.start();
	}

	@Before
	public void initAndSync() throws Exception {
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CALENDAR,
				Manifest.permission.ACCESS_FINE_LOCATION);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TwGameSDK.init(activity);
		// The sync runs off the main thread. Waiting until getAdData is non-empty means every test
		// body starts with the synced config.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TwGameSDKImpl.getAdData(activity).equals("");
			}
		});
	}

	@After
	public void coolDown() {
		// The cool-down flags are static: let them run out before the next test.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
	}

	@Test
	public void adTypeIsTheAssetsNumber() {
		TwGameSDK.adType(activity, new ADTypeCallback() {
			public void resultAdType(int adType) {
				events.add("type " + adType);
			}
		});
		// adType answers synchronously: the event is present without any looper run.
		assertEquals("[type 1]", events.toString());
	}

	@Test
	public void mediaStateIsOpenOnlyForConfiguredPositions() {
		QueryMediaStateCallback cb = new QueryMediaStateCallback() {
			public void isMedialState(boolean state) {
				events.add("" + state);
			}
		};
		// Both answers arrive at once, in call order: the configured position 45 first, then 30.
		TwGameSDK.queryMediaState(45, cb);
		TwGameSDK.queryMediaState(30, cb);
		assertEquals("[true, false]", events.toString());
	}

	@Test
	public void videoRewardsThenCoolsDown() throws Exception {
		TwGameSDK.showMedia(media(), 45);
		// The first video runs through to closed. The second call comes within the cool-down and
		// fails synchronously with one failed event.
		waitFor(has("closed"));
		assertEquals("[exposure, incentived, closed]", events.toString());
		events.clear();
		TwGameSDK.showMedia(media(), 45);
		assertEquals(1, events.size());
		assertTrue(events.get(0).startsWith("failed"));
	}

	@Test
	public void interstitialIsShownAndLogged() throws Exception {
		final int from = StubServer.LOG.size();
		TwGameSDK.showScreenView(new ScreenCallback() {
			public void onScreenPreparedFailed(String reason) {
				events.add("failed " + reason);
			}

			public void onScreenExposure() {
				events.add("exposure");
			}

			public void onScreenClosed() {
				events.add("closed");
			}

			public void onScreenClicked() {
				events.add("clicked");
			}
		}, 1);
		waitFor(has("exposure"));
		// The exposure log goes out on its own request, so it is waited for separately. from is
		// taken before the call so that earlier lines are ignored.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return logged(from, "/ad-aggregation-api/adlog", "\"eventtype\":\"1\"");
			}
		});
		assertEquals("[exposure]", events.toString());
	}

	@Test
	public void nativeAdDataForAConfiguredPositionOnly() throws Exception {
		NativeCallback cb = new NativeCallback() {
			public void resultData(String data) {
				events.add(data);
			}
		};
		// Position 15 answers asynchronously with ad data. Position 30 answers code 2 at once,
		// since events.get(1) is read without waiting.
		TwGameSDK.showNativeAD(cb, 15);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return events.size() == 1;
			}
		});
		NativeData data = new Gson().fromJson(events.get(0), NativeData.class);
		assertEquals("1", data.getCode());
		assertFalse(data.getTitle().isEmpty());
		assertFalse(data.getConten().isEmpty());
		assertTrue(data.getImgUrl().matches(".*/\\w+\\.(jpeg|gif|jpg|png)"));
		TwGameSDK.showNativeAD(cb, 30);
		assertEquals("2", new Gson().fromJson(events.get(1), NativeData.class).getCode());
	}

	@Test
	public void bannerIsShownAndHidden() throws Exception {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The banner is added to the content view and hideBanner removes it synchronously; the
		// child count before and after shows both.
		int views = content.getChildCount();
		TwGameSDK.showBanner(new BannerCallback() {
			public void onAdShow() {
				events.add("show");
			}

			public void onAdFailed(String reason) {
				events.add("failed " + reason);
			}

			public void onAdClose() {
				events.add("close");
			}

			public void onAdclick() {
				events.add("click");
			}
		}, 41, 2, false, 10);
		waitFor(has("show"));
		assertEquals(views + 1, content.getChildCount());
		TwGameSDK.hideBanner(41);
		assertEquals(views, content.getChildCount());
		assertEquals("[show]", events.toString());
	}

	@Test
	public void splashActivityStartsAndFinishesAfterDismissal() {
		// init has already started the splash. Robolectric only records the start, so the activity
		// is built by hand from the recorded intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LandSplashActivity.class.getName(), intent.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(LandSplashActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(splash.isFinishing());
		// A plain idle leaves the splash open and 3 s of clock closes it, so it finishes from a
		// delayed post.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void versionAnswerOtherThan0000KeepsTheCachedConfig() throws Exception {
		String cached = TwGameSDKImpl.getAdData(activity);
		// With AppId changed, the version request carries appid=999. The callback still fires, and
		// the cached ad data is left as it was. AppId is static and is not restored afterwards.
		GameConstant.AppId = "999";
		VersionManager.getVersion(activity, new SyncTwgameCallback() {
			public void syncFinished() {
				events.add("synced");
			}
		});
		waitFor(has("synced"));
		assertTrue(logged(0, "/ad/queryAdVersion?", "appid=999"));
		assertNotEquals("", cached);
		assertEquals(cached, TwGameSDKImpl.getAdData(activity));
	}

	@Test
	public void versionQueryGivenAsAMapSendsItsFields() throws Exception {
		// postParams goes straight to doRequest, so this checks that the map form is sent with its
		// fields and answered with 0000.
		HttpAsyncTaskUtil.doRequest(2, VersionManager.postParams(), new HttpTaskCallback() {
			public void responseData(String data) {
				events.add(data);
			}
		});
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return events.size() == 1;
			}
		});
		assertTrue(events.get(0).contains("\"resultcode\":\"0000\""));
	}

	@Test
	public void adLogIsKeptWhenTheAnswerHasNoResultCode() throws Exception {
		// Each round puts first an endpoint that answers adlog without a resultcode, once as plain
		// text and once as JSON. The upload keeps the record both times, so the stored recordnum
		// reads 1 after the first round and 2 after the second.
		for (final String answer : new String[] { "busy", "{\"resultmsg\":\"busy\"}" }) {
			StubServer.Endpoint busy = new StubServer.Endpoint() {
				public Object answer(StubServer.Request request) {
					return request.path.equals("/ad-aggregation-api/adlog") ? answer : null;
				}
			};
			StubServer.ENDPOINTS.add(0, busy);
			try {
				UploadLogs.uploadLogs(activity, "5", UploadLogs.EVENTTYPE_SHOW);
				final String records = answer.equals("busy") ? "1" : "2";
				waitFor(new Callable<Boolean>() {
					public Boolean call() {
						return UploadLogs.getLogs(activity).contains("\"recordnum\":\"" + records + "\"");
					}
				});
			} finally {
				// Removed in finally, so a timeout does not leave this endpoint in the shared
				// static list for later tests.
				StubServer.ENDPOINTS.remove(busy);
			}
		}
	}

	private MediaCallback media() {
		return new MediaCallback() {
			public void onMediaClicked() {
				events.add("clicked");
			}

			public void onMediaClosed() {
				events.add("closed");
			}

			public void onMediaExposure() {
				events.add("exposure");
			}

			public void onMediaPreparedFailed(String reason) {
				events.add("failed " + reason);
			}

			public void onMediaIncentived() {
				events.add("incentived");
			}
		};
	}

	private Callable<Boolean> has(final String event) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return events.contains(event);
			}
		};
	}

	/** Whether a request line from index from on holds all the parts. */
	private static boolean logged(int from, String... parts) {
		// The lock is held for the whole scan because subList is a view of LOG, and an add during
		// the loop would make the iteration fail.
		synchronized (StubServer.LOG) {
			for (String line : StubServer.LOG.subList(from, StubServer.LOG.size())) {
				boolean all = true;
				for (String part : parts) {
					all &= line.contains(part);
				}
				if (all) {
					return true;
				}
			}
		}
		return false;
	}

	/** Idles the main looper until the condition holds (the HTTP work runs on real threads). */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Unlike runUntil in TwOfflineSDKTest, idle() runs only tasks that are already due and
		// never advances the clock, so delayed posts do not fire here. The limit is 15 s of real
		// time.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
