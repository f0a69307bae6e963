/*
 * Robolectric tests that drive the static QualaTec bridge on a running App and check what reached
 * the engine. Before each test the pay SDK is relaunched and a fresh engine log is named through
 * fusion.engine.log. The privacy dialog is then agreed to, and setup waits until ad data is loaded
 * and login is logged. A StubServer started once per class answers network calls. engine() reads
 * the log back without the audio mixing lines, and awaitEngine polls it until a given line
 * appears.
 */
package com.cydevan.fusion.QualatecModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.cydevan.fusion.App;
import com.cydevan.stubs.StubServer;
import com.qualatec.twOfflineSdk.TwOfflineSDKTest;
import com.qualatec.twOfflineSdk.launch.LaunchManager;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twgame.sdk.TwGameSDKImpl;
import com.qualatec.twgame.tools.Resource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Each engine call of QualaTec on the running App, checked by what the stand-in engine received. */
@RunWith(RobolectricTestRunner.class)
public class QualaTecTest {
	private ActivityController<App> controller;
	private App app;
	/**
	 * Temp file the engine writes its calls to, one per line, created anew for each test.
	 */
	private File engineLog;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void startGame() throws Exception {
		// The pay SDK's launch state is static: start each test from a fresh launch, as the app does.
		LaunchManager.doLaunch(RuntimeEnvironment.getApplication());
		engineLog = File.createTempFile("engine", ".log");
		engineLog.deleteOnExit();
		System.setProperty("fusion.engine.log", engineLog.getPath());
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		// lastClickTime is reset so that a click cool-down left by an earlier test cannot block
		// the first call here.
		QualaTec.lastClickTime = 0;
		QualaTec.initialize();
		// Waits for the dialog holding agreeButton and clicks it. It then waits for both loaded ad
		// data and the login log line, so every test starts logged in with ads available.
		TwOfflineSDKTest.runUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "agreeButton")) != null);
		ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "agreeButton")).performClick();
		TwOfflineSDKTest.runUntil(() -> !TwGameSDKImpl.getAdData(app).isEmpty() && logged("(UI) QualaTec", "login completed"));
	}

	@After
	public void clear() {
		System.clearProperty("fusion.engine.log");
	}

	private List<String> engine() {
		try {
			List<String> lines = new ArrayList<String>();
			for (String line : Files.readAllLines(engineLog.toPath(), StandardCharsets.UTF_8)) {
				// Only engine call lines count. nativeMixData lines are dropped so that audio
				// mixing output cannot shift the indexes and counts the tests check.
				if (line.startsWith("engine <- ") && !line.startsWith("engine <- nativeMixData")) {
					lines.add(line);
				}
			}
			return lines;
		} catch (Exception e) {
			// An unreadable log fails the test as an AssertionError, since the lambdas that poll
			// it cannot throw checked exceptions.
			throw new AssertionError(e);
		}
	}

	private void awaitEngine(String line) {
		TwOfflineSDKTest.runUntil(() -> engine().contains(line));
	}

	private static boolean logged(String tag, String text) {
		// Matching is by substring within one tag's messages, so partial text such as "login
		// completed" is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void initializeLogsInAndHandsTheLifecycleToBothSdks() {
		assertTrue(logged("(UI) QualaTec", "\"code\":3000"));
		controller.pause().resume().newIntent(new Intent("go"));
		shadowOf(app).callOnActivityResult(1, 2, null);
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// Each lifecycle event must appear twice: once in the activity listener's log, and once in
		// the game SDK's log for its main activity.
		for (String event : new String[] { "onPause", "onResume", "onNewIntent", "onActivityResult", "onDestroy" }) {
			assertTrue(event, logged("QualatecActivityListener", event + " Qualatec"));
			assertTrue(event, logged("QualatecGameSDK", "TwOfflineSDK mainActivity " + event));
		}
	}

	@Test
	public void noticeAndPackageNameAndMediaTypeReachTheEngine() {
		QualaTec.getNotice();
		QualaTec.getTwPackageName();
		QualaTec.getTwMediaType();
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = engine();
		// Replies arrive in call order: the notice as a JSON array, then the package name, then
		// media type 1.
		assertTrue(lines.toString(), lines.get(0).startsWith("engine <- onContentReceived([{"));
		assertEquals("engine <- onTwPackageNameResult(com.cydevan.angrybirds.tw)", lines.get(1));
		assertEquals("engine <- onTwMediaResult(1)", lines.get(2));
	}

	@Test
	public void checkOrderDropsEachUnfinishedOrderOnce() throws Exception {
		QualaTec.checkOrder();
		shadowOf(Looper.getMainLooper()).idle();
		// With no saved order, the check sends nothing to the engine.
		assertEquals(0, engine().size());
		// After one order for goods 40010901 is saved, the check sends exactly one onDropOrder
		// line.
		SDKConfig.getTwOfflineSDKInstance(app).saveOrder("40010901", "child-1", "order-8", app);
		QualaTec.checkOrder();
		awaitEngine("engine <- onDropOrder(40010901)");
		assertEquals(1, engine().size());
	}

	@Test
	public void exitGameCanceledTellsTheEngineNoExit() {
		QualaTec.exitGame();
		TwOfflineSDKTest.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// The negative button is the cancel path, which reaches the engine as onExitResult(false).
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		awaitEngine("engine <- onExitResult(false)");
	}

	@Test
	public void mediaStateAndRewardedVideo() {
		// Position 45 has a video and 99 has none, as the two results show in order.
		QualaTec.queryMediaState(45);
		QualaTec.queryMediaState(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[engine <- onMediaStateReceived(true), engine <- onMediaStateReceived(false)]", engine().toString());

		QualaTec.showTwMediaView(45);
		awaitEngine("engine <- onTwMediaViewResult(true)");
		// A second call right after a shown video is refused with a loading toast and adds no
		// engine line, so the count stays at 3.
		QualaTec.showTwMediaView(45);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("视频加载中，请稍等...", ShadowToast.getTextOfLatestToast());
		assertEquals(3, engine().size());

		// Past both cool-downs, a position with no video fails to load.
		QualaTec.lastClickTime = 0;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		QualaTec.showTwMediaView(99);
		awaitEngine("engine <- onTwMediaViewResult(false)");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void interstitialShowsAndIsLogged() {
		// Only server log entries added after this point are searched, so a log entry from an
		// earlier test cannot end the wait.
		final int from = StubServer.LOG.size();
		QualaTec.showTwScreenView(1);
		TwOfflineSDKTest.runUntil(() -> {
			// The stub server's log list is read under its own lock, because requests append to it
			// from other threads.
			synchronized (StubServer.LOG) {
				return StubServer.LOG.subList(from, StubServer.LOG.size()).stream()
						.anyMatch(l -> l.contains("/ad-aggregation-api/adlog") && l.contains("\"eventtype\":\"1\""));
			}
		});
		assertTrue(logged("(UI) QualaTec", "onScreenExposure"));
	}

	@Test
	public void messagesToastAndTheNativeAdIsReportedThenClicked() {
		QualaTec.showTWMsg("dhmCode");
		shadowOf(Looper.getMainLooper()).idle();
		// dhmCode shows a success toast; an unknown message shows none, so the toast count stays
		// at 1.
		assertEquals("兑换码领取成功", ShadowToast.getTextOfLatestToast());
		QualaTec.showTWMsg("nothing");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());

		QualaTec.getNativeAdvertisingReceived(15);
		TwOfflineSDKTest.runUntil(() -> engine().size() == 1);
		String line = engine().get(0);
		// The line must hold an http image URL, the same file name again, some title, and a text
		// of nine characters followed by an ellipsis.
		assertTrue(line, line.matches("engine <- onTwNativeAdvertisingResult\\(http://\\S+/(\\w+\\.png), \\1, .+, .{9}\\.\\.\\.\\)"));

		QualaTec.showTWMsg("onClickNativeAD");
		TwOfflineSDKTest.runUntil(() -> logged("NativeAd", "clicked"));
		// The exposure of the native ad is logged too, and is checked once the click has arrived.
		assertTrue(logged("QualatecGameSDK", "原生广告曝光!"));
	}

	@Test
	public void bannerShowsAndGoes() {
		ViewGroup content = (ViewGroup) app.findViewById(android.R.id.content);
		int views = content.getChildCount();
		QualaTec.showTwBannerScreenView(41);
		// The banner is added to the content view: the child count rises by one when it shows and
		// falls back when hidden.
		TwOfflineSDKTest.runUntil(() -> content.getChildCount() == views + 1);
		QualaTec.hideTwBannerScreenView(41);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(views, content.getChildCount());
	}

	@Test
	public void monthOrderIsReportedForAUnicomSimOnly() {
		QualaTec.getTwIsExitCUOrderMonthResult();
		shadowOf(Looper.getMainLooper()).idle();
		// The first query, with no operator set, reports false. After operator 46001 is set and
		// the static launch state is rebuilt by relaunching, the same query reports true.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		LaunchManager.doLaunch(app.getApplication());
		QualaTec.getTwIsExitCUOrderMonthResult();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[engine <- onTwIsExitCUOrderMonthResult(false), engine <- onTwIsExitCUOrderMonthResult(true)]",
				engine().toString());
	}
}
