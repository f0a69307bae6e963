package com.cydevan.rcs.payment.qualatec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cydevan.fusion.App;
import com.cydevan.stubs.StubServer;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.TwOfflineSDKTest;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twgame.tools.Resource;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QualatecPaymentProviderTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Test
	public void purchaseReportsFailedWithTheOrderIdToTheEngineAndSuccessOnlyWhenBilled() throws Exception {
		final File log = File.createTempFile("engine", ".log");
		log.deleteOnExit();
		System.setProperty("fusion.engine.log", log.getPath());
		final Activity app = Robolectric.buildActivity(App.class).setup().get();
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

		QualatecPaymentProvider.initialize(7);
		QualatecPaymentProvider.purchase("40010901", "order-9");
		TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 2, order-9)"));

		// Only when the billing stand-in is told to bill does the engine hear SUCCESS.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Utils.setPaid(true);
		try {
			QualatecPaymentProvider.purchase("40010901", "order-10");
			TwOfflineSDKTest.runUntil(() -> read(log).contains("engine <- purchaseResponse(7, 0, order-10)"));
		} finally {
			Utils.setPaid(false);
		}
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
