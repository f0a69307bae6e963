/*
 * Calls the offline pay SDK through its static TwOfflineSDK entry points under Robolectric, with
 * StubServer answering its network calls. Each test builds a fresh activity and hands it to
 * onCreate. The helpers init, login and pay call the SDK with a Results collector, spin the main
 * looper through runUntil until an answer arrives, and parse the last answer into a result bean.
 * SDK state is static, so setUp resets the pay lock and the paying flag. setSim relaunches after
 * changing the SIM operator. runUntil is public static so that DemoScreenTests can reuse it.
 */
package com.qualatec.twOfflineSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.cydevan.stubs.StubServer;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.launch.LaunchManager;
import com.qualatec.twOfflineSdk.paycfg.PayConfigUtil;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.ui.TwVerifyNoteDialog;
import com.qualatec.twgame.tools.Resource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TwOfflineSDKTest {

	/** Keeps every result a TwOfflineCallback gets. */
	static class Results implements TwOfflineCallback {
		final List<String> got = new ArrayList<String>();

		@Override
		public void onResponse(int type, String result) {
			got.add(result);
		}

		<T> T last(Class<T> type) {
			// Parses only the newest answer. Tests that share one Results across several calls
			// therefore wait for the exact size they expect before calling last.
			return type.cast(Tools.ToObject(got.get(got.size() - 1), type));
		}
	}

	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@Before
	public void setUp() {
		// The pay lock and paying flag are static; a test that ended inside the 2-second lock must
		// not lock the next one.
		TwOfflineSDK.showPay = true;
		QualatecPayConfig.setPaying(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TwOfflineSDK.onCreate(activity);
	}

	/** Runs the main looper, 100 ms of clock at a time, until done holds (at most 20 s real time). */
	public static void runUntil(BooleanSupplier done) {
		// The deadline is wall time, not looper time. Each round advances the looper clock by 100
		// ms, so a 2-second delayed post fires after about 20 rounds. The 10 ms sleep gives real
		// threads, such as HTTP calls, time to post their results.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure, so the loop never keeps spinning on an
				// interrupted thread.
				throw new AssertionError(e);
			}
		}
	}

	/** The view named idName in a dialog on screen, or null. */
	private View shown(String idName) {
		// Scans every dialog shown so far and skips the dismissed ones, so a view counts only
		// while its dialog is on screen. The id is looked up by name through Resource.getId, and
		// the first match wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = dialog.isShowing() ? dialog.findViewById(Resource.getId(activity, idName)) : null;
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/** init as the game calls it; agrees to the service note when it shows. */
	private InitResultBean init(String appId) {
		Results results = new Results();
		TwOfflineSDK.init(activity, appId, results);
		// Stops at whichever comes first: an answer, or the service note's agree button. While the
		// note is up no answer has arrived, so the click is what lets init answer.
		runUntil(() -> !results.got.isEmpty() || shown("agreeButton") != null);
		if (results.got.isEmpty()) {
			shown("agreeButton").performClick();
		}
		// Exactly one result: nothing more comes once the splash and note delays have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, results.got.size());
		return results.last(InitResultBean.class);
	}

	private LoginResultBean login() {
		Results results = new Results();
		TwOfflineSDK.login(activity, results);
		runUntil(() -> !results.got.isEmpty());
		return results.last(LoginResultBean.class);
	}

	private PayResultBean pay(String payCode, String orderNumber) {
		Results results = new Results();
		TwOfflineSDK.pay(payCode, orderNumber, activity, results);
		runUntil(() -> !results.got.isEmpty());
		return results.last(PayResultBean.class);
	}

	private void setSim(String operator) {
		// doLaunch runs again after the operator change. The order test shows getCarrierPayType
		// following the new operator after this relaunch and a new init.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
		LaunchManager.doLaunch(RuntimeEnvironment.getApplication());
	}

	@Test
	public void initGives4000WithTheGameAppIdAnd4001WithAnother() {
		// The second init on the same static state is answered again with 4001, so a success does
		// not stop later init calls from being answered.
		InitResultBean ok = init("210");
		assertEquals(4000, ok.code);
		assertEquals("21000001", ok.channelId);
		assertEquals(4001, init("109").code);
	}

	@Test
	public void loginGives3001BeforeInitAnd3000After() {
		// This test has not called init yet, so 3001 is the answer for a login made before init.
		assertEquals(3001, login().code);
		init("210");
		assertEquals(3000, login().code);
	}

	@Test
	public void payOfOneWayGoodsEndsUnpaid() {
		init("210");
		login();
		// This code is charged without a chooser showing. The charge does not complete, so the
		// answer is 1000 with the failure message, and it still echoes the order id and carrier
		// type.
		PayResultBean result = pay("40010901", "order-1");
		assertEquals(1000, result.code);
		assertEquals("支付失败", result.msg);
		assertEquals("order-1", result.orderId);
		assertEquals("CU", result.payType);
		assertFalse(result.isOnlinePay);
		// The record goes up as UTF-8, the goods name included.
		runUntil(() -> {
			// The record is sent after the pay answer, so it is polled for. LOG is read under its
			// monitor because it can grow while it is being streamed.
			synchronized (StubServer.LOG) {
				return StubServer.LOG.stream().anyMatch(l -> l.contains("SyncPaymentRecord") && l.contains("order-1")
						&& l.contains("金币礼包"));
			}
		});
	}

	@Test
	public void payWithTheCarrierPayTypeChargesOneWayOnce() {
		init("210");
		login();
		Results results = new Results();
		// The extra pay-type argument picks the carrier way for goods that otherwise open the
		// chooser (see order-2 below). Even after 3 more seconds of clock there must be exactly
		// one answer and one Unicom pay log line.
		TwOfflineSDK.pay("40010906", "order-9", activity, PayConfigUtil.OPERATOR_CARRIER, results);
		runUntil(() -> !results.got.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, results.got.size());
		assertEquals(1, ShadowLog.getLogsForTag("Unicom").stream().filter(item -> item.msg.startsWith("pay ")).count());
	}

	@Test
	public void payBeforeAnyActivityIsKnownAnswersOnTheMainThreadAndUnlocks() {
		// As when the game buys before init: no instance, no recorded activity, the application as
		// the game context.
		TwOfflineSDK.twOfflineSDK = null;
		TwOfflineSDK.mainActivity = null;
		QualatecPayConfig.setGameContext(RuntimeEnvironment.getApplication());
		// With no instance and no activity, pay still answers with the parameter-error message.
		// The 2 s idle then shows that the pay lock is released.
		assertEquals("参数错误", pay("40010901", "order-10").msg);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(TwOfflineSDK.showPay);
	}

	@Test
	public void payOfTwoWayGoodsShowsTheChooserAndClosingCancels() {
		init("210");
		login();
		Results results = new Results();
		TwOfflineSDK.pay("40010906", "order-2", activity, results);
		// The chooser is open and no answer has been given: the callback waits for the user.
		// Closing it answers 2000 once, dismisses it and clears the paying flag.
		runUntil(() -> shown("payGridView") != null);
		assertTrue(results.got.isEmpty());
		shown("closeImg").performClick();
		runUntil(() -> !results.got.isEmpty());
		assertEquals(2000, results.last(PayResultBean.class).code);
		assertNull(shown("payGridView"));
		assertFalse(QualatecPayConfig.isPaying());
	}

	@Test
	public void payOfAnUnknownCodeAndASecondPayWithin2SecondsFail() {
		init("210");
		login();
		// The refused unknown code still starts the 2-second lock, so the next pay is refused for
		// the interval. After 2000 ms of clock the unknown code gets its own message again.
		PayResultBean unknown = pay("99999999", "order-3");
		assertEquals(1000, unknown.code);
		assertEquals("没有配置支付方式", unknown.msg);
		PayResultBean locked = pay("40010901", "order-4");
		assertEquals(1000, locked.code);
		assertEquals("调用间隔时间少于2秒", locked.msg);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals("没有配置支付方式", pay("99999999", "order-5").msg);
	}

	@Test
	public void orderReachesTheMonthOrderWithAUnicomSimOnly() {
		// With operator 46001 the carrier type reads CU, and order sends a Unicom command (seen in
		// the log) that ends in 1000 with the failure message.
		setSim("46001");
		init("210");
		login();
		assertEquals("CU", TwOfflineSDK.getCarrierPayType());
		Results results = new Results();
		TwOfflineSDK.order("14010039", "order-6", "abc", activity, results);
		runUntil(() -> !results.got.isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Unicom").stream().anyMatch(item -> item.msg.startsWith("command ")));
		assertEquals(1000, results.last(PayResultBean.class).code);
		assertEquals("支付失败", results.last(PayResultBean.class).msg);

		// After this change the carrier type reads unknown. Login is not called, and the same
		// month code answers that no pay way is configured.
		setSim("");
		init("210");
		assertEquals("unknown", TwOfflineSDK.getCarrierPayType());
		TwOfflineSDK.order("14010039", "order-7", "abc", activity, results);
		// results is shared across the three orders, so each step waits for the count to grow by
		// one before reading last.
		runUntil(() -> results.got.size() == 2);
		assertEquals(1000, results.last(PayResultBean.class).code);
		assertEquals("没有配置支付方式", results.last(PayResultBean.class).msg);

		// A Telecom SIM: the month card has no Telecom way.
		setSim("46003");
		init("210");
		login();
		TwOfflineSDK.order("14010039", "order-11", "abc", activity, results);
		runUntil(() -> results.got.size() == 3);
		assertEquals("没有配置支付方式", results.last(PayResultBean.class).msg);
	}

	@Test
	public void checkOrderGives6001OnAnEmptyStoreAnd6000WithTheStoredOrder() throws Exception {
		Results results = new Results();
		// Nothing has been saved in this test yet, so the store is empty and 6001 comes back.
		TwOfflineSDK.checkOrder(activity, results);
		runUntil(() -> !results.got.isEmpty());
		assertEquals(6001, results.last(CheckOrderResultBean.class).code);

		// checkOrderMap is keyed by the child id given to saveOrder (child-1), not by the order
		// id.
		SDKConfig.getTwOfflineSDKInstance(activity).saveOrder("40010901", "child-1", "order-8", activity);
		TwOfflineSDK.checkOrder(activity, results);
		runUntil(() -> results.got.size() == 2);
		CheckOrderResultBean stored = results.last(CheckOrderResultBean.class);
		assertEquals(6000, stored.code);
		assertEquals("40010901", stored.checkOrderMap.get("child-1").payCode);
	}

	@Test
	public void destoryShowsTheExitDialogAndCancelGives5001() {
		init("210");
		Results results = new Results();
		// init has run, so an SDK instance exists and destory shows its dialog instead of
		// answering at once. Cancel answers the bare JSON with 5001 and closes the dialog.
		TwOfflineSDK.destory(activity, results);
		runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runUntil(() -> !results.got.isEmpty());
		assertEquals("{\"code\":5001}", results.got.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void declareMsgIsTheAssetTextAsAJsonArray() throws Exception {
		init("210");
		// The text parsed here is the same notice text that the demo screens' notice button
		// toasts.
		JSONArray declare = new JSONArray(TwOfflineSDK.getDeclareMsg());
		assertEquals(1, declare.length());
		JSONObject msg = declare.getJSONObject(0);
		assertEquals("1", msg.getString("type"));
		assertEquals("本游戏的道具由联通话费代收费，计费前会提示价格，请确认后购买。", msg.getString("msg"));
	}

	@Test
	public void setThenGetReturnsTheValue() {
		init("210");
		final List<String> got = new ArrayList<String>();
		// Every callback branch appends to got, so an onConflict or onError call would show up in
		// the final comparison.
		TwOfflineSDK.set("level", "7 stars", new TwStorageSetCallBack() {
			public void onSuccess(String key) {
				got.add("set " + key);
			}

			public void onConflict(String key, String value, String remoteValue) {
				got.add("conflict " + key);
			}

			public void onError(String msg, int code) {
				got.add("set error " + code);
			}
		});
		// get starts only after set has answered, so it reads the value after the write.
		runUntil(() -> got.size() == 1);
		TwOfflineSDK.get("level", new TwStorageGetCallBack() {
			public void onSuccess(String key, String value) {
				got.add("get " + key + "=" + value);
			}

			public void onError(String msg, int code) {
				got.add("get error " + code);
			}
		});
		runUntil(() -> got.size() == 2);
		assertEquals("[set level, get level=7 stars]", got.toString());
	}

	@Test
	public void redeemCodeReachesOnSuccess() throws Exception {
		init("210");
		final List<String> got = new ArrayList<String>();
		// The second value passed to onSuccess is a JSON string carrying the server's resultCode.
		TwOfflineSDK.redeemCode("GIFT42", new TwRedeemCallback() {
			public void onSuccess(String code, String result) {
				got.add(code);
				got.add(result);
			}

			public void onError(int code, String msg) {
				got.add("error " + code);
			}
		});
		runUntil(() -> !got.isEmpty());
		assertEquals("GIFT42", got.get(0));
		assertEquals("0000", new JSONObject(got.get(1)).getString("resultCode"));
	}

	@Test
	public void serviceNoteGatesInitAndTheVerifyDialogKeepsTheVerifiedFlag() {
		// init is called directly, not through the helper, so the test can check that no answer
		// arrives while the note is up.
		Results results = new Results();
		TwOfflineSDK.init(activity, "210", results);
		runUntil(() -> shown("agreeButton") != null);
		assertTrue(results.got.isEmpty());
		shown("agreeButton").performClick();
		// The 4000 answer is present right after the click, with no looper run, so agreeing
		// answers init synchronously.
		assertEquals(4000, results.last(InitResultBean.class).code);
		assertNull(shown("agreeButton"));

		// The certification answer for this app and channel is "1": the real-name form shows.
		runUntil(() -> shown("bt_verify") != null);
		((EditText) shown("et_name")).setText("张三");
		((EditText) shown("et_sfz")).setText("12345");
		// A five-digit ID keeps the form open and leaves the verified flag false. The 18-character
		// ID then closes the form and sets the flag.
		shown("bt_verify").performClick();
		assertNotNull(shown("bt_verify"));
		assertFalse(TwVerifyNoteDialog.isVerify(activity));
		((EditText) shown("et_sfz")).setText("11010519491231002X");
		shown("bt_verify").performClick();
		assertNull(shown("bt_verify"));
		assertTrue(TwVerifyNoteDialog.isVerify(activity));
	}
}
