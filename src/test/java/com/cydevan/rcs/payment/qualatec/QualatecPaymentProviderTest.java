/*
 * Robolectric tests of QualatecPaymentProvider purchases on a running App against the StubServer,
 * checking the purchaseResponse lines in the engine log. startSdk repeats the startup steps by
 * hand: create and init the offline SDK, agree to the dialog, log in, initialize the provider with
 * 7 and clear the paying flag. Each test waits on the log. Cleanup idles two seconds so that one
 * purchase's pay lock cannot block the next test.
 */
package com.cydevan.rcs.payment.qualatec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cydevan.fusion.App;
import com.cydevan.stubs.StubServer;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.TwOfflineSDKTest;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.launch.LaunchManager;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.Resource;
import com.unicom.dcLoader.Utils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QualatecPaymentProviderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	private File log;
	private Activity app;

	/** Starts the game and the SDK as QualaTec does, up to a login. */
	@Before
	public void startGame() throws Exception {
		log = File.createTempFile("engine", ".log");
		log.deleteOnExit();
		System.setProperty("fusion.engine.log", log.getPath());
		app = Robolectric.buildActivity(App.class).setup().get();
		startSdk();
	}

	private void startSdk() {
		final List<String> got = new ArrayList<String>();
		TwOfflineCallback results = new TwOfflineCallback() {
			public void onResponse(int type, String result) {
				got.add(result);
			}
		};
		TwOfflineSDK.onCreate(app);
		TwOfflineSDK.init(app, "210", results);
		TwOfflineSDKTest.runUntil(() -> !ShadowDialog.getShownDialogs().isEmpty()
				&& ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "agreeButton")) != null);
		ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "agreeButton")).performClick();
		TwOfflineSDK.login(app, results);
		// The 7 given here comes back as the first argument of every purchaseResponse the tests
		// wait for.
		QualatecPaymentProvider.initialize(7);
		// Clears any paying flag left over, so the first purchase of a test is not refused.
		QualatecPayConfig.setPaying(false);
	}

	/** Lets the SDK's 2-second pay lock end, so that it does not lock the next test. */
	@After
	public void clear() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		System.clearProperty("fusion.engine.log");
	}

	@Test
	public void purchaseReportsFailedWithTheOrderIdToTheEngineAndSuccessOnlyWhenBilled() throws Exception {
		QualatecPaymentProvider.purchase("40010901", "order-9");
		// Without billing the result code is 2, with the order id. Code 0 appears only once Utils
		// is told to bill, and code 1 when the chooser is closed.
		TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 2, order-9)"));

		// Only when the billing stand-in is told to bill does the engine hear SUCCESS.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Billing is switched off again in finally, so a failed wait cannot leave it on for later
		// tests.
		Utils.setPaid(true);
		try {
			QualatecPaymentProvider.purchase("40010901", "order-10");
			TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 0, order-10)"));
		} finally {
			Utils.setPaid(false);
		}
	}

	@Test
	public void closingTheChooserOfTwoWayGoodsReportsCanceled() {
		// Goods 40010906 opens a chooser dialog instead of paying at once; its close image is the
		// cancel path.
		QualatecPaymentProvider.purchase("40010906", "order-11");
		TwOfflineSDKTest.runUntil(() -> ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "closeImg")) != null);
		ShadowDialog.getLatestDialog().findViewById(Resource.getId(app, "closeImg")).performClick();
		TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 1, order-11)"));
	}

	@Test
	public void monthlyGoodsGoThroughTheMonthOrderCommand() {
		// Operator 46001 is set and the SDK relaunched before purchasing monthly goods 14010039.
		// startSdk runs again because relaunching rebuilds the static launch state.
		shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		LaunchManager.doLaunch(app.getApplication());
		startSdk();
		QualatecPaymentProvider.purchase("14010039", "order-12");
		TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 2, order-12)"));
		// The month order path is recognized by a message starting with "command " under the
		// logging tag shown, even though the purchase still reports code 2.
		assertTrue(ShadowLog.getLogsForTag("Unicom").stream().anyMatch(item -> item.msg.startsWith("command ")));
	}

	/**
	 * Reads the whole log on each call, so every check sees all lines written so far.
	 */
	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
