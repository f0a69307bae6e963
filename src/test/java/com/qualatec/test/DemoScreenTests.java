/*
 * Each test clicks one button of a demo screen and then runs the main looper through runUntil
 * until an exact toast text or a dialog appears. A subclass passes the activity class and five
 * view ids, and each id is matched to a test by its position. StubServer is started once per
 * class. Before every test, setUp relaunches the static SDK state, clears the paying flag, builds
 * and starts the activity, and advances two seconds of looper clock.
 */
package com.qualatec.test;

import static com.qualatec.twOfflineSdk.TwOfflineSDKTest.runUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.cydevan.stubs.StubServer;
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

/** One test per button of a demo screen, tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class DemoScreenTests {
	private final Class<? extends Activity> screen;
	/**
	 * The constructor fills these in argument order, so a subclass that swaps two ids makes those
	 * tests click each other's buttons.
	 */
	private final int init, login, pay, notice, exit;
	private Activity activity;

	/** The screen and its five buttons' ids. */
	protected DemoScreenTests(Class<? extends Activity> screen, int init, int login, int pay, int notice, int exit) {
		this.screen = screen;
		this.init = init;
		this.login = login;
		this.pay = pay;
		this.notice = notice;
		this.exit = exit;
	}

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() {
		// The SDK's state is static: start from what the app's launch leaves, with no pay lock.
		LaunchManager.doLaunch(RuntimeEnvironment.getApplication());
		QualatecPayConfig.setPaying(false);
		activity = Robolectric.buildActivity(screen).setup().get();
		TwOfflineSDK.wait(activity);
		// Two seconds of looper clock let work posted during startup run before any test clicks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	private void tapUntilToast(int id, String toast) {
		activity.findViewById(id).performClick();
		// runUntil fails after 20 s of real time if the toast never shows. showedToast compares
		// the whole text, so the trailing spaces in some expected strings must match too.
		runUntil(() -> ShadowToast.showedToast(toast));
	}

	@Test
	public void initToastsFailedForTheDemoAppId() {
		tapUntilToast(init, "Init game failed ");
	}

	@Test
	public void loginBeforeInitToastsLoginFailed() {
		tapUntilToast(login, "login failed");
	}

	@Test
	public void payToastsTheFailureMessage() {
		tapUntilToast(pay, "failed error msg is 尚未登录，无法调用支付服务");
	}

	@Test
	public void noticeToastsTheDeclarationMessage() {
		tapUntilToast(notice,
				"declareMsg is 本游戏的道具由联通话费代收费，计费前会提示价格，请确认后购买。");
	}

	@Test
	public void exitShowsTheExitDialogAndCancelToastsCanceled() {
		// Without an SDK instance destory answers 5000 at once and the screen calls System.exit.
		assertNotNull(TwOfflineSDK.getLoginTypeList());
		activity.findViewById(exit).performClick();
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The confirm button ends the process (System.exit); only cancel is pressed.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runUntil(() -> ShadowToast.showedToast("User canceled exit "));
	}
}
