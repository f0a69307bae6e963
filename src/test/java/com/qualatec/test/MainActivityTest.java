package com.qualatec.test;

import static com.qualatec.twOfflineSdk.TwOfflineSDKTest.runUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cydevan.stubs.StubServer;
import com.qualatec.game.ad.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.launch.LaunchManager;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() {
		// The SDK's state is static: start from what the app's launch leaves, with no pay lock.
		LaunchManager.doLaunch(RuntimeEnvironment.getApplication());
		QualatecPayConfig.setPaying(false);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TwOfflineSDK.wait(activity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	private void tapUntilToast(int id, String toast) {
		activity.findViewById(id).performClick();
		runUntil(() -> ShadowToast.showedToast(toast));
	}

	@Test
	public void initToastsFailedForTheDemoAppId() {
		tapUntilToast(R.menu.main, "Init game failed ");
	}

	@Test
	public void loginBeforeInitToastsLoginFailed() {
		tapUntilToast(com.valvizo.pvz2cthdt.R.id.login, "login failed");
	}

	@Test
	public void payToastsTheFailureMessage() {
		tapUntilToast(com.valvizo.pvz2cthdt.R.id.pay, "failed error msg is 尚未登录，无法调用支付服务");
	}

	@Test
	public void noticeToastsTheDeclarationMessage() {
		tapUntilToast(com.valvizo.pvz2cthdt.R.id.getDeclareMsg,
				"declareMsg is 本游戏的道具由联通话费代收费，计费前会提示价格，请确认后购买。");
	}

	@Test
	public void exitShowsTheExitDialogAndCancelToastsCanceled() {
		// Without an SDK instance destory answers 5000 at once and the screen calls System.exit.
		assertNotNull(TwOfflineSDK.getLoginTypeList());
		activity.findViewById(com.valvizo.pvz2cthdt.R.id.exit).performClick();
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The confirm button ends the process (System.exit); only cancel is pressed.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runUntil(() -> ShadowToast.showedToast("User canceled exit "));
	}
}
