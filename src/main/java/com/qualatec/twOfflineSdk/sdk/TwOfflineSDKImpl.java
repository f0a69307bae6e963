/*
 * Runs the common flow of an offline payment SDK: init with optional splash screens and a
 * service-note dialog, guest login, pay, order, query and cancel for configured goods, local order
 * records for later compensation, a once-a-day user-info upload, and remote key-value storage and
 * redeem codes. The public do* methods check login state, arguments and the global paying flag,
 * then look up the Goods and its PayWay list in QualatecPayConfig. They dispatch through the
 * overloaded order/pay/queryOrder/cancelOrder methods to carrier* or channel* hooks, chosen by the
 * pay way's operator. Init must finish before login, and login before any pay or order call,
 * because isInit and isLogined gate them. Results go back through static CallbackManager methods
 * with numeric codes rather than through return values.
 */
package com.qualatec.twOfflineSdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CacheModel;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.ReturnModel;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.callback.SyncTwpayCallback;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.net.HttpAsyncTaskUtil;
import com.qualatec.twOfflineSdk.net.RequestConstant;
import com.qualatec.twOfflineSdk.paycfg.PayConfigUtil;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.record.RecordManager;
import com.qualatec.twOfflineSdk.simplesdk.SimpleManager;
import com.qualatec.twOfflineSdk.tools.DesUtil;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Resource;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.ui.TwMultiPayDialog;
import com.qualatec.twOfflineSdk.ui.TwServiceNoteDialog;
import com.qualatec.twOfflineSdk.ui.TwVerifyNoteDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供SDK的API操作
 * 
 */
public abstract class TwOfflineSDKImpl implements ITwOfflineSDK {
	/**
	 * 初始化状态
	 */
	private boolean isInit = false;

	/**
	 * 登录状态
	 */
	private boolean isLogined = false;

	/**
	 * 是否正在下单
	 */
	private boolean isOrder = false;

	/**
	 * 当前支付的商品
	 */
	private Goods curPayGood;

	/**
	 * 当前使用的支付通道
	 */
	private PayWay curPayWay;

	/**
	 * 查询订单
	 * 
	 * @param payWay
	 *            当前支付方式
	 * @param curPayGood
	 *            商品信息
	 * @param orderNumber
	 *            订单号
	 * @param activity
	 *            上下文
	 * @param orderMethodList
	 *            支付方式
	 */
	private void queryOrder(PayWay payWay, Goods curPayGood, String orderNumber,
			final Activity activity, List<PayWay> orderMethodList) {
		// Resolves the given pay way by id against the goods' configured list, so the dispatch
		// uses the list's own PayWay entry rather than the global current-carrier object; the
		// first id match wins.
		for (PayWay payway : orderMethodList) {
			if (payway.getId().equals(payWay.getId())) {
				queryOrder(payway, curPayGood, orderNumber, activity);
				return;
			}
		}
		// No configured pay way matched the id, so the query is reported with code 4, the same
		// code doQueryOrder uses for every failure.
		CallbackManager.onQueryCallBack(4);
	}

	/**
	 * 取消订单
	 * 
	 * @param payWay
	 * @param curPayGood
	 * @param orderNumber
	 * @param activity
	 * @param orderMethodList
	 */
	private void cancelOrder(PayWay payWay, Goods curPayGood,
			String orderNumber, final Activity activity,
			List<PayWay> orderMethodList) {
		// Same id lookup as the query overload; the first matching configured pay way is the one
		// cancelled.
		for (PayWay payway : orderMethodList) {
			if (payway.getId().equals(payWay.getId())) {
				cancelOrder(payway, curPayGood, orderNumber, activity);
				return;
			}
		}
		// Cancel failures reuse the pay callback with code 1000 and pass the order number in both
		// order fields.
		CallbackManager.onPayCallBack(1000, "没有配置支付方式", orderNumber, orderNumber, null);
	}

	/**
	 * 下单
	 * 
	 * @param payWay
	 * @param curPayGood
	 * @param orderNumber
	 * @param activity
	 * @param orderMethodList
	 */
	private void order(PayWay payWay, Goods curPayGood, String orderNumber,
			final Activity activity, List<PayWay> orderMethodList) {
		// Same id lookup as for query and cancel, then hands off to the four-argument order.
		for (PayWay payway : orderMethodList) {
			if (payway.getId().equals(payWay.getId())) {
				order(payway, curPayGood, orderNumber, activity);
				return;
			}
		}
		CallbackManager.onPayCallBack(1000, "没有配置支付方式", orderNumber, orderNumber, null);
	}

	/**
	 * Id lookup used by doPay when the current carrier's switch is on; this path does not touch
	 * QualatecPayConfig's paying flag itself.
	 */
	private void pay(PayWay payWay, Goods curPayGood, String orderNumber,
			final Activity activity, List<PayWay> payMethodList) {
		for (PayWay payway : payMethodList) {
			if (payway.getId().equals(payWay.getId())) {
				pay(payway, curPayGood, orderNumber, activity);
				return;
			}
		}
		CallbackManager.onPayCallBack(1000, "没有配置支付方式", orderNumber, orderNumber, null);
	}

	/**
	 * Records the goods and pay way for getCurPayGood/getCurPayWay, then forwards only
	 * non-third-party pay ways to carrierCancelOrder; a third-party pay way gets no hook call and
	 * no callback here.
	 */
	public final void cancelOrder(PayWay curPayWay, Goods curPayGood,
			String orderNumber, Activity activity) {
		this.curPayGood = curPayGood;
		this.curPayWay = curPayWay;
		if (!curPayWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
			carrierCancelOrder(curPayWay, orderNumber, activity);
		}
	}

	/**
	 * Stores the current goods and pay way first so the hooks can read them, then splits on the
	 * operator: OPERATOR_THIRD goes to channelOrder, anything else to carrierOrder.
	 */
	public final void order(PayWay curPayWay, Goods curPayGood,
			String orderNumber, Activity activity) {
		this.curPayGood = curPayGood;
		this.curPayWay = curPayWay;
		if (curPayWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
			channelOrder(curPayWay, orderNumber, activity);
		} else {
			carrierOrder(curPayWay, orderNumber, activity);
		}
	}

	/**
	 * Same operator split as order: third-party ways go to channelPay, all others to carrierPay.
	 */
	public final void pay(PayWay curPayWay, Goods curPayGood,
			String orderNumber, Activity activity) {
		this.curPayGood = curPayGood;
		this.curPayWay = curPayWay;
		if (curPayWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
			channelPay(curPayWay, orderNumber, activity);
		} else {
			carrierPay(curPayWay, orderNumber, activity);
		}
	}

	/**
	 * Same operator split again, to channelQueryOrder or carrierQueryOrder, after saving the
	 * current goods and pay way.
	 */
	public final void queryOrder(PayWay curPayWay, Goods curPayGood,
			String orderNumber, Activity activity) {
		this.curPayGood = curPayGood;
		this.curPayWay = curPayWay;
		if (curPayWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
			channelQueryOrder(curPayWay, orderNumber, activity);
		} else {
			carrierQueryOrder(curPayWay, orderNumber, activity);
		}
	}

	/*
	 * 支付
	 */
	public final void doPay(String goodsId, final String orderNumber,
			final Activity activity) {
		// Every early failure below reports through the pay callback with code 1000 and a message,
		// and returns before any pay way is chosen.
		if (!isLogined) {
			LogUtils.w("尚未登录，无法调用支付服务");
			CallbackManager.onPayCallBack(1000, "尚未登录，无法调用支付服务",
					orderNumber, orderNumber, null);
			return;
		}
		// The goods id and order number must both pass StringUtils.isStrValid, and an Activity is
		// needed for dialogs and toasts; a null order number is replaced by an empty string so the
		// callback never receives null.
		if (!StringUtils.isStrValid(goodsId) || !StringUtils.isStrValid(orderNumber) || activity == null) {
			String tempOrderNumber = "";
			if (orderNumber != null) {
				tempOrderNumber = orderNumber;
			}
			CallbackManager.onPayCallBack(1000, "参数错误",
					tempOrderNumber, tempOrderNumber, null);
			LogUtils.w("参数错误");
			return;
		}
		// Rejects a second pay while the global paying flag is set; the toast is posted to the UI
		// thread because the caller's thread is not known.
		if (QualatecPayConfig.isPaying()) {
			CallbackManager.onPayCallBack(1000, "支付正在进行中",
					orderNumber, orderNumber, null);
			LogUtils.w("支付正在进行中");
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, "上一次支付尚未结束，请稍后再试",
							Toast.LENGTH_LONG).show();

				}
			});
			return;
		}
		final Goods payGood = QualatecPayConfig.getPayGood(goodsId);
		if (payGood == null || payGood.getPayWayList() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		}
		// Captured as final because it is read later inside the sync callback.
		final List<PayWay> payWayList = payGood.getPayWayList();
		SimpleManager simpleManager = new SimpleManager();
		// Choosing a pay way waits until SimpleManager's sync with the app and channel ids
		// finishes, because the carrier switches read in syncFinished come from that sync.
		simpleManager.init(
				QualatecPayConfig.getPayConfig().getApplicationId(),
				QualatecPayConfig.getPayConfig().getChannelsId(),
				new SyncTwpayCallback() {

					@Override
					public void syncFinished() {
						// With several pay ways, the current carrier is tried first: if its id
						// matches CM, MM, CU or CT and that carrier's switch is on (CT also needs
						// PayConfigUtil.checkMcccProvince), it pays directly and no chooser dialog
						// appears.
						if (payWayList.size() > 1) {							
							PayWay carrierIndex = QualatecPayConfig
									.getPayConfig().getCurCarrierPayWay();
							if (carrierIndex != null && carrierIndex.getId() != null) {
                                if (carrierIndex.getId().equals(CarrierManager.CarrierType.CM.toString()) && SimpleManager.isCmSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.MM.toString()) && SimpleManager.isMmSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.CU.toString()) && SimpleManager.isCuSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.CT.toString()) && SimpleManager.isCtSwitch() && PayConfigUtil.checkMcccProvince(carrierIndex)) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                }
							}
							
							// Otherwise the paying flag is set and the user picks a pay way in the
							// multi-pay dialog.
							QualatecPayConfig.setPaying(true);
							TwMultiPayDialog dialog = TwMultiPayDialog
									.getMultiPayDialog(activity);
							dialog.doPayDialog(orderNumber, payGood);
						} else if (payWayList.size() == 1) {
							// A single pay way is used directly; if it has a selloff value other
							// than "100", a discount toast is shown first.
							QualatecPayConfig.setPaying(true);
							final PayWay payWay = payWayList.get(0);
							if (payWay != null
									&& StringUtils.isStrValid(payWay.getSelloff())) {
								if (!"100".equals(payWay.getSelloff())) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											String selloff = payWay.getSelloff();
											
											 /**解析选的数值是乘以10的**/ 
											 if( selloff.contains("0")){ 
												 // The selloff value is the discount digit times ten,
												 // so the text is cut at its last "0": "80" becomes
												 // "8" and the toast reads 8折, while "85" has no zero
												 // and is shown unchanged.
												 int cut = selloff.lastIndexOf("0"); 
												 selloff = selloff.substring(0, cut); 
											}
											 
											Toast.makeText(
													activity,
													"使用微信、支付宝等方式支付享受"
															+ selloff + "折优惠",
													Toast.LENGTH_LONG).show();
		
										}
									});
								}
							}

							// Uses the four-argument pay, so the single entry is paid as stored in
							// the goods, with no id lookup.
							pay(payWayList.get(0), payGood, orderNumber,
									activity);
						} else {
							// An empty pay way list ends here and is reported as having no pay way
							// configured.
							CallbackManager.onPayCallBack(1000,
									"没有配置支付方式", orderNumber, orderNumber, null);
							LogUtils.w("没有配置支付方式");
						}
					}
				});

	}

	/**
	 * 查询订单
	 * 
	 * @param goodsId
	 *            商品id
	 * @param orderNumber
	 *            关联开发者的订单号
	 */
	public final void doQueryOrder(String goodsId, String orderNumber, Activity context) {
		// Query failures send only code 4 through the query callback, with no message or order
		// number.
		if (!isLogined) {
			LogUtils.w("尚未登录，无法调用查询服务");
			CallbackManager.onQueryCallBack(4);
			return;
		}
		if (!StringUtils.isStrValid(goodsId) || !StringUtils.isStrValid(orderNumber) || context == null) {
			CallbackManager.onQueryCallBack(4);
			LogUtils.w("参数错误");
			return;
		}
		Goods payGood = QualatecPayConfig.getPayGood(goodsId);
		if (payGood == null || payGood.getPayWayList() == null) {
			CallbackManager.onQueryCallBack(4);
			LogUtils.w("没有配置支付方式");
			return;
		}
		List<PayWay> payWayList = payGood.getPayWayList();

		// The current carrier pay way from the global config is the only candidate; the goods list
		// decides only whether it is configured for this goods.
		PayWay carrierIndex = QualatecPayConfig.getPayConfig()
				.getCurCarrierPayWay();
		if (carrierIndex == null || carrierIndex.getId() == null) {
			CallbackManager.onQueryCallBack(4);
			LogUtils.w("没有配置支付方式");
			return;
		} else {// 运营商支付方式走配置文件配置下的支付方式
			queryOrder(carrierIndex, payGood, orderNumber, context, payWayList);
		}
	}

	/**
	 * 退订计费点
	 * 
	 * @param goodsId
	 *            商品id
	 * @param orderNumber
	 *            商户订单号
	 * @param context
	 */
	public final void doCancelOrder(String goodsId, String orderNumber,
			Activity context) {
		// Same checks as doPay except the paying flag, so a cancel can run while a pay is in
		// progress.
		if (!isLogined) {
			LogUtils.w("尚未登录，无法调用退订服务");
			CallbackManager.onPayCallBack(1000, "尚未登录，无法调用退订服务",
					orderNumber, orderNumber, null);
			return;
		}
		if (!StringUtils.isStrValid(goodsId) || !StringUtils.isStrValid(orderNumber) || context == null) {
			String tempOrderNumber = "";
			if (orderNumber != null) {
				tempOrderNumber = orderNumber;
			}
			CallbackManager.onPayCallBack(1000, "参数错误",
					tempOrderNumber, tempOrderNumber, null);
			LogUtils.w("参数错误");
			return;
		}
		Goods payGood = QualatecPayConfig.getPayGood(goodsId);
		if (payGood == null || payGood.getPayWayList() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		}
		List<PayWay> payWayList = payGood.getPayWayList();

		// As with queries, only the current carrier pay way is considered, and cancelOrder then
		// skips it if its operator is third-party.
		PayWay carrierIndex = QualatecPayConfig.getPayConfig()
				.getCurCarrierPayWay();
		if (carrierIndex == null || carrierIndex.getId() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		} else {// 运营商支付方式走配置文件配置下的支付方式
			cancelOrder(carrierIndex, payGood, orderNumber, context, payWayList);
		}
	}

	/**
	 * 下订单
	 * 
	 * @param goodsId
	 *            商品id
	 * @param orderNumber
	 *            关联开发者的订单号
	 */
	public final void doOrder(String goodsId, String orderNumber, final Activity context) {
		// Keeps doPay's login, argument and paying-flag checks, but does not wait for a
		// SimpleManager sync and does not set the paying flag itself.
		if (!isLogined) {
			LogUtils.w("尚未登录，无法调用支付服务");
			CallbackManager.onPayCallBack(1000, "尚未登录，无法调用支付服务",
					orderNumber, orderNumber, null);
			return;
		}
		if (!StringUtils.isStrValid(goodsId) || !StringUtils.isStrValid(orderNumber) || context == null) {
			String tempOrderNumber = "";
			if (orderNumber != null) {
				tempOrderNumber = orderNumber;
			}
			CallbackManager.onPayCallBack(1000, "参数错误",
					tempOrderNumber, tempOrderNumber, null);
			LogUtils.w("参数错误");
			return;
		}

		if (QualatecPayConfig.isPaying()) {
			CallbackManager.onPayCallBack(1000, "支付正在进行中",
					orderNumber, orderNumber, null);
			LogUtils.w("支付正在进行中");
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "上一次支付尚未结束，请稍后再试",
							Toast.LENGTH_LONG).show();

				}
			});
			return;
		}
		Goods payGood = QualatecPayConfig.getPayGood(goodsId);
		if (payGood == null || payGood.getPayWayList() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		}
		List<PayWay> payWayList = payGood.getPayWayList();

		// Ordering always goes through the current carrier pay way, resolved by id in the goods'
		// list.
		PayWay carrierIndex = QualatecPayConfig.getPayConfig()
				.getCurCarrierPayWay();
		if (carrierIndex == null || carrierIndex.getId() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		} else {// 运营商支付方式走配置文件配置下的支付方式
			order(carrierIndex, payGood, orderNumber, context, payWayList);
		}
	}

	public final void doInit(final Activity activity, final String twAppId,
			final TwOfflineCallback initCallBack) {
		LogUtils.i("doInit  begin");
		// The channel id defaults to "0" when the pay config or its channel id is missing; the
		// init callback receives this value on both success and failure.
		String tempString = "0";
		if (QualatecPayConfig.getPayConfig() != null
				&& QualatecPayConfig.getPayConfig().getChannelsId() != null) {
			tempString = QualatecPayConfig.getPayConfig().getChannelsId();
		}
		final String cId = tempString;
		// Init goes ahead only when the configured application id equals twAppId, ignoring case; a
		// missing config or a mismatch fails with code 4001.
		if (QualatecPayConfig.getPayConfig() != null
				&& QualatecPayConfig.getPayConfig().getApplicationId() != null
				&& QualatecPayConfig.getPayConfig().getApplicationId()
						.equalsIgnoreCase(twAppId)) {
			LogUtils.i("appId verify successed");
			LogUtils.i("step0--上传初始化记录");
			// The launch record is added before any splash screen is shown.
			RecordManager recordManager = new RecordManager(activity);
			recordManager.addLaunchRecord();
			// When QualatecPayConfig reports the splash as already shown, the asset flags are
			// skipped and init runs at once.
			if (QualatecPayConfig.isSplashShow()) {
				doInit(activity, twAppId, cId);
			} else {
				// Two optional splash stages are read from asset XML files: splashTwScreen in
				// twOfflinePay.xml and splashBanner in twSetting.xml; only the exact string "true"
				// turns each one on.
				boolean showSecondSplash = false;
				String twSplashEnable = Tools
						.getValueFromAssetsByParamName(activity,
								"twOfflinePay.xml", "splashTwScreen");
				if (twSplashEnable.equals("true")) {
					showSecondSplash = true;
				}

				boolean showThridSplash = false;
				String bannerSplashEnable = Tools
						.getValueFromAssetsByParamName(activity,
								"twSetting.xml", "splashBanner");
				if (bannerSplashEnable.equals("true")) {
					showThridSplash = true;
				}

				// The stages are chained through callbacks: the logo splash ends, then the banner
				// splash runs if enabled, and only the last stage to finish calls the private
				// doInit, so init does not run before the splashes end.
				if (showSecondSplash) {
					final boolean isShowThridSplash = showThridSplash;
                    Tools.setChanenlLogo(activity, DeviceUtil.isLandScape(activity), Resource.getDrawable(activity, "tw_logo_l"), Resource.getDrawable(activity, "tw_logo_p"),
                            new TwOfflineCallback() {

                                @Override
                                public void onResponse(int code, String result) {
                                    LogUtils.i("TwSplash ended");
                                if (isShowThridSplash) {
                                    LogUtils.i("Tw BannerSplash started");
                                    Tools.setChanenlLogo(activity, DeviceUtil.isLandScape(activity), Resource.getDrawable(activity, "tw_logo_bh"),Resource.getDrawable(activity, "tw_logo_bh"),
                                            new TwOfflineCallback() {

                                        @Override
                                        public void onResponse(
                                                int code,
                                                String result) {
                                            LogUtils.i("Tw BannerSplash ended");
                                            doInit(activity, twAppId, cId);
                                        }});
                                } else {
                                    doInit(activity, twAppId, cId);
                                }
                            }
                    });
				} else if (showThridSplash) {
					LogUtils.i("Tw BannerSplash started");
					// The banner splash passes the same drawable for landscape and portrait.
					Tools.setChanenlLogo(activity, DeviceUtil.isLandScape(activity), Resource.getDrawable(activity, "tw_logo_bh"), Resource.getDrawable(activity, "tw_logo_bh"),
							new TwOfflineCallback() {
								@Override
								public void onResponse(int code, String result) {
									LogUtils.i("Tw BannerSplash ended");
									doInit(activity, twAppId, cId);
								}
							});
				} else {
					doInit(activity, twAppId, cId);
				}
			}
		} else {
			LogUtils.w("appId verify failed");
			// The failure callback carries the channel id, or "0" if none was configured.
			CallbackManager.onInitCallBack(4001, tempString);
		}
	}

    public void doLoginWithoutUI(final Activity context, final TwOfflineCallback loginCallback, int loginType) {
        // loginResult is filled only in the no-network case of type 100.
        final LoginResultBean loginResult = new LoginResultBean();
        // Without a finished init, login fails with 3001 through CallbackManager and the given
        // loginCallback is not called.
        if (!isInit){
            LogUtils.w("还没有进行初始化，无法登录");
            CallbackManager.onLoginCallBack(3001, "", "", "");
        }else {
            switch (loginType) {
                case 100:
                    // Type 100 reports through the caller's loginCallback rather than
                    // CallbackManager: with no network it sends status 2 with a JSON result whose
                    // code is 3001, and shows a network-error toast on the UI thread.
                    if(!DeviceUtil.haveInternet(context)) {
                        loginResult.code = 3001;
                        loginCallback.onResponse(2, Tools.ToJson(loginResult));
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {Toast.makeText(context,Resource.getString(context, "tw_err_network"), Toast.LENGTH_SHORT).show();}
                        });
                    }
                    break;
                // Type 101 is the guest login listed by getLoginTypeList and behaves like
                // loginQualatec.
                case 101:
                    LogUtils.i("登录开始");
                    // The logged-in flag is set before loginChannel runs, so pay and order calls
                    // are allowed afterwards even if loginChannel throws; a thrown exception is
                    // still reported as 3000 with empty user fields.
                    isLogined = true;
                    try {
                        UserInfo userInfo = loginChannel(context);
                        if (userInfo != null)
                            CallbackManager.onLoginCallBack(3000, userInfo.getQualatecUserId(), userInfo.getNickName(), userInfo.getToken());
                    } catch (Exception e) {
                        LogUtils.w("登录异常:" + e.getMessage());
                        CallbackManager.onLoginCallBack(3000, "", "", "");
                    }
                    break;
                default:
                    break;
            }
        }
    }

	private void doInit(final Activity activity, final String twAppId,
			final String cId) {

		// init is the concrete SDK's hook; isInit is set right after it returns, and that flag is
		// what the login methods check.
		init(activity, twAppId);
		isInit = true;
		// The identity verification check runs asynchronously and does not hold back the init
		// callback.
		isVerify(activity);
	
		boolean showServceNote = false;
		// serviceNote in twSetting.xml decides whether the service note dialog appears; the asset
		// is read through the game context held by QualatecPayConfig, not the passed activity.
		String defaultServceNote = Tools
				.getValueFromAssetsByParamName(QualatecPayConfig.getGameContext(), "twSetting.xml", "serviceNote");
		if (defaultServceNote.equals("true")) {
			showServceNote = true;
		}
					
		if (showServceNote) {
			long dellayTime = 1500;
			// The Handler is bound to the looper of the thread that calls doInit, so the dialog
			// opens on that thread 1500 ms later; this branch does not send the 4000 init callback
			// itself.
			Handler myHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					TwServiceNoteDialog twDialog = TwServiceNoteDialog
							.getTwServiceNoteDialog(activity);
					twDialog.showServiceDialog(cId);
					LogUtils.i("TwServiceNoteDialog  opened");
				}
			};
            LogUtils.i("dellayTime:"+dellayTime);
			myHandler.sendEmptyMessageDelayed(0, dellayTime);
		} else {
			// Without a service note, init reports success at once with code 4000 and the channel
			// id.
			CallbackManager.onInitCallBack(4000, cId);
			LogUtils.i("doInit success");
		}

	}

	/**
	 * 根据服务端配置决定是否展示身份证验证窗口
	 */
	public void isVerify(final Activity context) {
		// The flag file path is built from the application id and the channel id, so each app and
		// channel pair has its own setting.
		String verifyUrl = "http://files.example/certification/"
				+ QualatecPayConfig.getPayConfig().getApplicationId() + "/"
				+ QualatecPayConfig.getPayConfig().getChannelsId() + ".txt";
		LogUtils.i("获取是否展示身份证窗口url:" + verifyUrl);
		HttpAsyncTaskUtil.doRequest(RequestConstant.VERIFY_FLAG, verifyUrl, new HttpTaskCallback() {
			@Override
			public void responseData(String result) {
				LogUtils.i("获取是否展示身份证窗口:" + result);
				if (StringUtils.isStrValid(result)) {
					try {
						// The body is read as ISO-8859-1 bytes and decoded again as UTF-8 after
						// trimming; only the exact text "1" shows the dialog, and only when
						// TwVerifyNoteDialog.isVerify reports the user as not yet verified. Any
						// other body, an empty body or an encoding error shows nothing.
						if (new String(result.trim().getBytes("iso-8859-1"), "UTF-8").equals("1")
								&& !TwVerifyNoteDialog.isVerify(context)) {
							LogUtils.i("展示身份证窗口：");
							TwVerifyNoteDialog.getTwVerifyNoteDialog(context)
									.showVerifyDialog(QualatecPayConfig.getPayConfig().getChannelsId());
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public UserInfo loginChannel(Activity context) {
		// Default login for concrete SDKs that do not override it: a user with empty ids, nickname
		// and token, and code 3000.
		UserInfo userInfo = new UserInfo();
		userInfo.setChannelUserId("");
		userInfo.setNickName("");
		userInfo.setQualatecUserId("");
		userInfo.setToken("");
		userInfo.setCode(3000);
		return userInfo;
	}

	@Override
	public UserInfo loginChannelWithoutUi(Activity context) {
		// Same default user as loginChannel; doLoginWithoutUI in this class calls loginChannel,
		// not this method.
		UserInfo userInfo = new UserInfo();
		userInfo.setChannelUserId("");
		userInfo.setNickName("");
		userInfo.setQualatecUserId("");
		userInfo.setToken("");
		userInfo.setCode(3000);
		return userInfo;
	}

	public final void loginQualatec(Activity context) {
		// Login needs a finished init; without it the result is 3001 with empty user fields.
		if (!isInit) {
			LogUtils.w("还没有进行初始化，无法登录");
			CallbackManager.onLoginCallBack(3001, "", "",
					"");
		} else {
			LogUtils.i("登录开始");
			isLogined = true;
			try {
				UserInfo userInfo = loginChannel(context);
				// A null UserInfo sends no login callback at all, though the logged-in flag is
				// already set.
				if (userInfo != null)
					CallbackManager.onLoginCallBack(3000,
							userInfo.getQualatecUserId(),
							userInfo.getNickName(), userInfo.getToken());
			} catch (Exception e) {
				LogUtils.w("登录异常:" + e.getMessage());
				CallbackManager.onLoginCallBack(3000, "",
						"", "");
			}
		}
	}

	@Override
	public void exit(final Activity activity) {
		// Shows a confirm dialog; the exit callback reports the user's choice.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On confirm the activity is finished and the 5000 exit callback fires
						// before System.exit(0) ends the whole process, so any listener work must
						// finish inside that callback.
						dialog.dismiss();
						activity.finish();
						CallbackManager
								.onExitCallBack(5000);
						System.exit(0);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only dismisses the dialog and reports 5001; the app keeps
						// running.
						dialog.dismiss();
						CallbackManager
								.onExitCallBack(5001);
					}
				});
		builder.create().show();
	}

	@Override
	public void carrierQueryOrder(PayWay payWay, String orderNumber,
			Activity context) {
		// Default carrier query reports code 1 for every order unless a subclass overrides it.
		CallbackManager.onQueryCallBack(1);
	}

	/**
	 * Default carrier cancel does nothing and sends no callback.
	 */
	@Override
	public void carrierCancelOrder(PayWay payWay, String orderNumber,
			Activity context) {
	}

	@Override
	public void carrierOrder(PayWay payWay, String orderNumber, Activity context) {
		// Default carrier order reports failure 1000 with the order number in both fields.
		CallbackManager.onPayCallBack(1000,
				"参数错误", orderNumber, orderNumber, null);
	}

	@Override
	public void checkOrder(Map<String, CheckOrderResult> orderMap,
			CheckOrderCallback callback) {
		// Default check hands back the saved map unchanged, so doCheckOrder treats every stored
		// order as needing compensation and then clears them all.
		callback.checkOrderBack(orderMap);
	}

	@Override
	public void saveOrder(String channelCode, String childChannelCode,
			String orderNumber, Context context) {
		// Each record is keyed by childChannelCode, not by order number, so a second order on the
		// same child channel replaces the first; cleanOrder must be given that same key.
		CheckOrderResult checkOrderResult = new CheckOrderResult();
		checkOrderResult.orderNumber = orderNumber;
		checkOrderResult.payCode = channelCode;
		String data = Tools.getData(ORDER_TEXT, context);
		Map<String, CheckOrderResult> map = null;
		String json = null;
		// Existing data is merged in; if it cannot be parsed, the old content is dropped and a new
		// map holding only this order is stored.
		if (StringUtils.isStrValid(data)) {
			try {
				map = (Map<String, CheckOrderResult>) Tools.ToObject(data,
						Map.class);
				map.put(childChannelCode, checkOrderResult);
				json = Tools.ToJson(map);
			} catch (Exception e) {
				map = new HashMap<String, CheckOrderResult>();
				map.put(childChannelCode, checkOrderResult);
				json = Tools.ToJson(map);
			}
		} else {
			map = new HashMap<String, CheckOrderResult>();
			map.put(childChannelCode, checkOrderResult);
			json = Tools.ToJson(map);
		}
		// Data is written only when serialization produced a non-empty string.
		if (StringUtils.isStrValid(json)) {
			Tools.storeData(ORDER_TEXT, json, context);
			LogUtils.i("保存订单数据成功：" + json);
		}
	}

	/**
	 * 保存订单信息
	 * 
	 * @param channelCode
	 *            渠道商代码
	 * @param childChannelCode
	 *            子渠道代码
	 * @param orderNumber
	 *            老订单号
	 * @param cOrederNumber
	 *            新订单号
	 * @param amount
	 *            金额
	 * @param context
	 *            上下文
	 */
	public void saveOrder(String channelCode, String childChannelCode,
			String orderNumber, String cOrederNumber, String amount,
			Context context) {
		// Same merge-and-store as the four-argument saveOrder, adding the amount and the second
		// order number; the key is again childChannelCode.
		CheckOrderResult checkOrderResult = new CheckOrderResult();
		checkOrderResult.orderNumber = orderNumber;
		checkOrderResult.payCode = channelCode;
		checkOrderResult.amount = amount;
		checkOrderResult.cOrederNumber = cOrederNumber;
		String data = Tools.getData(ORDER_TEXT, context);
		Map<String, CheckOrderResult> map = null;
		String json = null;
		if (StringUtils.isStrValid(data)) {
			try {
				map = (Map<String, CheckOrderResult>) Tools.ToObject(data,
						Map.class);
				map.put(childChannelCode, checkOrderResult);
				json = Tools.ToJson(map);
			} catch (Exception e) {
				map = new HashMap<String, CheckOrderResult>();
				map.put(childChannelCode, checkOrderResult);
				json = Tools.ToJson(map);
			}
		} else {
			map = new HashMap<String, CheckOrderResult>();
			map.put(childChannelCode, checkOrderResult);
			json = Tools.ToJson(map);
		}
		if (StringUtils.isStrValid(json)) {
			Tools.storeData(ORDER_TEXT, json, context);
			LogUtils.i("保存订单数据成功");
		}
	}

	@Override
	public void cleanOrder(String orderNumber, Context context) {
		LogUtils.i("清除订单数据开始：" + orderNumber);
		// Removes the entry by key and writes the remaining map back, even when it is now empty; a
		// missing key leaves the content as it was, and a parse failure only logs and leaves
		// storage untouched.
		String data = Tools.getData(ORDER_TEXT, context);
		if (StringUtils.isStrValid(data)) {
			try {
				Map<String, CheckOrderResult> map = (Map<String, CheckOrderResult>) Tools
						.ToObject(data, Map.class);
				map.remove(orderNumber);
				String json = Tools.ToJson(map);
				if (StringUtils.isStrValid(json)) {
					Tools.storeData(ORDER_TEXT, json, context);
					LogUtils.i("清除订单数据成功：" + json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtils.w("删除订单数据出错");
			}
		} else {
			LogUtils.i("无订单数据");
		}
	}

	@Override
	public void channelQueryOrder(PayWay payWay, String orderNumber,
			Activity context) {
		CallbackManager.onQueryCallBack(1);
	}

	@Override
	public void channelOrder(PayWay payWay, String orderNumber, Activity context) {
		CallbackManager.onPayCallBack(1000,
				"参数错误", orderNumber, orderNumber, null);
	}

	/**
	 * 检查本地保存的订单并回调需补偿的订单
	 */
	public void doCheckOrder(final Activity activity, TwOfflineCallback callback) {
		// With no saved data, the result is 6001 with a null map.
		String data = Tools.getData(ORDER_TEXT, activity);
		if (StringUtils.isStrValid(data)) {
			try {
				final Map<String, CheckOrderResult> checkOrderMap = (Map<String, CheckOrderResult>) Tools
						.ToObject(data, Map.class);
				// The callback reports 6000 with the orders to compensate, or 6001 with an empty
				// map, and then deletes every reported key from local storage, so the caller must
				// handle the map inside its check-order callback.
				TwOfflineSDKImpl.this.checkOrder(checkOrderMap,
						new CheckOrderCallback() {

							@Override
							public void checkOrderBack(
									Map<String, CheckOrderResult> orderMap) {
								if (orderMap.size() > 0) {
									// The log prints the full saved map, not only the returned
									// entries.
									LogUtils.i("需补偿的订单为："
											+ Tools.ToJson(checkOrderMap));
									CallbackManager.onCheckOrderCallBack(
											6000,
											orderMap);
								} else {
									CallbackManager.onCheckOrderCallBack(
											6001,
											orderMap);
								}

								// Cleaning runs after the callback, one cleanOrder call per
								// returned key, each rereading and rewriting the stored JSON.
								for (Map.Entry<String, CheckOrderResult> entry : orderMap
										.entrySet()) {
									LogUtils.i("清除本地订单数据条数:"
											+ orderMap.size() + ",Key:"
											+ entry.getKey());
									cleanOrder(entry.getKey(), activity);
								}
							}
						});
			} catch (Exception e) {
				LogUtils.w("checkOrder error");
				e.printStackTrace();
				// A parse failure of the saved data is reported as 6001 with a null map, and
				// nothing is deleted.
				CallbackManager.onCheckOrderCallBack(6001,
						null);
			}
		} else {
			CallbackManager.onCheckOrderCallBack(6001, null);
		}
	}
	
	public void uploadUserInfo(final Activity activity, String deviceId, String userId, String characterId) {
		// Cuts the current time down to whole days since the epoch (86,400,000 ms each) and
		// subtracts the default time zone's raw offset. saveUploadTiem uses the same formula, so
		// equal values mean an upload already succeeded in this day window. Example: 259,205,000
		// ms becomes 259,200,000, and with a 28,800,000 ms offset the result is 230,400,000.
		long zero = System.currentTimeMillis() / (1000 * 3600 * 24) * (1000 * 3600 * 24) - TimeZone.getDefault().getRawOffset();
		//和当前时间0时0分0秒相比，如果相等，说明今天上传过植物大战僵尸的用户信息，今天就不再上传了；
		//时间不等，则说明没有上传过或者上次上传的是昨天的，按照上传路径拼接成url，进行上传；
		LogUtils.i("zero:"+zero+",readUploadTime(activity):"+readUploadTime(activity));
		// A stored value equal to today's means the upload is skipped; 0, meaning never uploaded,
		// never matches.
		if(zero == readUploadTime(activity)) {
			LogUtils.i("今天已经上传过植物大战僵尸的用户信息,不进行上传!");
		} else {
			// getUploadUInfoP returns the query string starting with "?", or an empty string if
			// reading the saved ids failed.
			String uploadPara = getUploadUInfoP(activity, deviceId, userId, characterId);
			String uploadUserInfoPath = "http://stats.example/gameweb/sendPvzTwinfo"+uploadPara;
			LogUtils.i("uploadUserInfoPath:"+uploadUserInfoPath);
			HttpAsyncTaskUtil.doRequest(RequestConstant.UPLOAD_USERINFO, uploadUserInfoPath, new HttpTaskCallback() {
				@Override
				public void responseData(String result) {
					// Only the exact body "0000" counts as success; null or any other body just
					// logs and leaves the stored day as it was, so the next call tries again.
					if(result == null || !result.equals("0000")) {
						LogUtils.i("上传植物大战僵尸用户信息失败!");
					} else {
						LogUtils.i("上传植物大战僵尸用户信息成功!");
						// The day is written when none was stored (0) or the stored one differs
						// from today's.
						if(readUploadTime(activity) == 0 || readUploadTime(activity) != zero) {
							saveUploadTiem(activity);
						}
					}
			}});
		}
	}
	
	private void saveUploadTiem(Activity context) {
		// The day value is recomputed at response time with the same formula as uploadUserInfo.
		long zero = System.currentTimeMillis()/(1000*3600*24)*(1000*3600*24) - TimeZone.getDefault().getRawOffset();
		SharedPreferences uploadPref = context.getSharedPreferences(SAVE_USERINFO_FIEL, Context.MODE_PRIVATE);
		SharedPreferences.Editor uploadEditor = uploadPref.edit();
		uploadEditor.putLong(UPLOAD_TIME, zero);
		// commit writes synchronously; its boolean result is not checked.
		uploadEditor.commit();
	}

	private long readUploadTime(Activity context) {
		// Returns 0 when nothing is stored or reading the preferences throws; callers treat 0 as
		// never uploaded.
		long uploadTime = 0L;
		try {
			SharedPreferences pref = context.getSharedPreferences(SAVE_USERINFO_FIEL, Context.MODE_PRIVATE);
			uploadTime = pref.getLong(UPLOAD_TIME, 0L);
		} catch (Exception e) {
		}
		return uploadTime;
	}
	
	public String getUploadUInfoP(Activity context, String deviceId, String userId, String characterId) {
		String uploadUserInfoPath = "";
		try {
			String appId = QualatecPayConfig.getPayConfig().getApplicationId();
			String channelsId = QualatecPayConfig.getPayConfig().getChannelsId();
			String imei = DeviceUtil.getImei(context);
			String imsiString = DeviceUtil.getIMSI(context);
			String twuserid = "";
			String channleuserid = "";
			// Stored ids come from the JSON saved by setUserInfoP; an empty string means nothing
			// was saved and both ids stay empty.
			if(getUserInfoP(context) != null && !getUserInfoP(context).equals("")) {
				JSONObject userInfo = new JSONObject(getUserInfoP(context));
				// JSONObject.getString throws JSONException when a key is absent; that exception
				// is caught below and the method then returns an empty string, so the upload goes
				// out with no query parameters.
				if(userInfo.getString(TWUSERID) != null && !userInfo.getString(TWUSERID).equals("")) {
					twuserid = userInfo.getString(TWUSERID);
				}
				if(userInfo.getString(CHANNLEUSERID) != null && !userInfo.getString(CHANNLEUSERID).equals("")) {
					channleuserid = userInfo.getString(CHANNLEUSERID);
				}
			}

			// The query string starts with "?" and is appended directly after the upload path by
			// uploadUserInfo.
			StringBuffer uploadUInfoPara = new StringBuffer().append("?appid="+appId).append("&channleid="+channelsId)
					.append("&twuserid="+twuserid).append("&channleuserid="+channleuserid)
					.append("&imei="+imei).append("&imsi="+imsiString)
					.append("&deviceid="+deviceId).append("&userid="+userId)
					.append("&characterid="+characterId);
			uploadUserInfoPath += uploadUInfoPara.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uploadUserInfoPath;
	}
	
	/**
	 * SharedPreferences file shared by the stored user ids and the last upload day.
	 */
	private static final String SAVE_USERINFO_FIEL = "userInfo";
	private static final String SAVE_USERINFO_Key = "userInfoKey";
	private static final String TWUSERID = "twuserid";
	private static final String CHANNLEUSERID = "channleuserid";
	/**
	 * Key under which Tools.storeData keeps the JSON map of saved orders.
	 */
	private static final String ORDER_TEXT = "orderData";
	private static final String UPLOAD_TIME = "uploadTime";
	private static final String CHARACTERID = "characterid";
	
	public void setUserInfoP(Activity activity, String twUserId, String channelUserId) {
		SharedPreferences userInfoPref = activity.getSharedPreferences(SAVE_USERINFO_FIEL, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfoPref.edit();
		// Both ids are saved together as one JSON string; if building it fails, an empty string is
		// stored, which getUploadUInfoP treats as no saved ids.
		JSONObject info = new JSONObject();
		String userInfo = "";
		try {
			info.put(TWUSERID, twUserId);
			info.put(CHANNLEUSERID, channelUserId);
			userInfo = info.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		editor.putString(SAVE_USERINFO_Key, userInfo);
		editor.commit();
		LogUtils.i("保存用户信息成功!");
	}
	
	public String getUserInfoP(Activity activity) {
		SharedPreferences userInfoPref = activity.getSharedPreferences(SAVE_USERINFO_FIEL, Context.MODE_PRIVATE);
		// Returns an empty string when nothing has been saved.
		return userInfoPref.getString(SAVE_USERINFO_Key, "");
	}
	
	/**
	 * | 根据key取到文件远程的内容 |
	 * 
	 * @param key
	 *            所取的key
	 * @param callback
	 *            回调接口
	 */

	public static void get(final String key, final TwStorageGetCallBack callback) {

		// A null, empty or blank key fails at once with code 1002, and a message is passed in
		// place of the key.
		if (key != null && !key.trim().equals("")) {
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				// The remote key is the value of Tools.genarateUUID() followed by the caller's
				// key; set builds its key the same way.
				params.put("key", Tools.genarateUUID() + key);
				HttpAsyncTaskUtil.doRequest(RequestConstant.TwCache_Get_flag,
						params, new HttpTaskCallback() {
							@Override
							public void responseData(String result) {
								if (result != null) {
									try {
										ReturnModel returnModel = new Gson()
												.fromJson(result,
														ReturnModel.class);
										// Code "0000" with non-blank content means a value was
										// returned: it is 3DES-decrypted with the fixed key passed
										// here and handed to onSuccess. "0000" with blank content,
										// or any other code, gives onError 1001 with the server's
										// content.
										if (returnModel.getCode().equals("0000")) {
											if (returnModel.getContent() != null
													&& !returnModel.getContent()
															.trim()
															.equals("")) {
												String decryptedString = DesUtil
														.decrypt3des(
																returnModel
																		.getContent(),
																"YOUR_3DES_KEY");
												System.out.println("decryptedString is "
														+ decryptedString);
												callback.onSuccess(key,
														decryptedString);
											} else {
												callback.onError(
														returnModel.getContent(),
														1001);
											}
										} else {
											callback.onError(
													returnModel.getContent(),
													1001);
										}
									} catch (Exception e) {
										// A parse or decrypt failure, a null body, or a failure
										// starting the request all end in onError with the key and
										// code 1005.
										callback.onError(
												key,
												1005);
									}
								} else {
									callback.onError(
											key,
											1005);
								}
							}

						});
			} catch (Exception e) {
				callback.onError(key,
						1005);
			}
		} else {
			callback.onError("key can not be null value",
					1002);
		}
	}

	/**
	 * | 将根据key的内容存入到远程 |
	 * 
	 * @param key
	 *            所存的key
	 * @param value
	 *            存入的value
	 * @param callback
	 *            回调接口
	 */

	public static void set(final String key, final String value,
			final TwStorageSetCallBack callback) {

		// A null or blank key or value fails with 1002 before any request is made.
		if (key != null && value != null && !key.trim().equals("")
				&& !value.trim().equals("")) {
			// The prefixed key and the value are wrapped in a CacheModel, serialized with Gson and
			// 3DES-encrypted, then sent as the single data parameter.
			CacheModel cacheModel = new CacheModel();
			String uuid = Tools.genarateUUID();
			cacheModel.setKey(uuid + key);
			cacheModel.setData(value);
			String json = new Gson().toJson(cacheModel);

			try {
				String encryptedString = DesUtil.encrypt3des(json,
						"YOUR_3DES_KEY");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("data", encryptedString);
				HttpAsyncTaskUtil.doRequest(RequestConstant.TwCache_Set_flag,
						params, new HttpTaskCallback() {
							@Override
							public void responseData(String result) {
								if (result != null) {
									try {
										ReturnModel returnModel = new Gson()
												.fromJson(result,
														ReturnModel.class);
										// Here non-blank content on "0000" means the server
										// returned stored content: it is decrypted and handed to
										// onConflict with the attempted key and value. Blank
										// content means the write succeeded.
										if (returnModel.getCode().equals("0000")) {
											if (returnModel.getContent() != null
													&& !returnModel.getContent()
															.trim()
															.equals("")) {
												String decryptedString = DesUtil
														.decrypt3des(
																returnModel
																		.getContent(),
																"YOUR_3DES_KEY");
												System.out.println("decryptedString is "
														+ decryptedString);
												callback.onConflict(key, value,
														decryptedString);
											} else {
												callback.onSuccess(key);
											}
										} else {
											// Any other code fails with 1005 and the server's
											// content.
											callback.onError(
													returnModel.getContent(),
													1005);
										}
									} catch (Exception e) {

										callback.onError(
												key,
												1005);
									}

								} else {
									callback.onError(
											key,
											1005);
								}
							}
						});

			} catch (Exception e) {

				callback.onError(key,
						1005);
			}
		} else {
			callback.onError("key or value can not be null value",
					1002);
		}
	}

	/**
	 * | 使用兑换码 |
	 * 
	 * @param code
	 *            所兑换的code
	 * @param callback
	 *            回调接口
	 */

	public static void redeemCode(final String code,
			final TwRedeemCallback callback) {

		// The user id sent is the first element of DeviceUtil.getDeviceInfo for the game context,
		// and code is sent unchanged as activityCode.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", QualatecPayConfig.getPayConfig().getApplicationId());
		params.put("userId", DeviceUtil.getDeviceInfo(QualatecPayConfig
				.getGameContext())[0]);
		params.put("activityCode", code);
		LogUtils.i("begin to do redeem");
		HttpAsyncTaskUtil.doRequest(6, params,
				new HttpTaskCallback() {

					@Override
					public void responseData(String result) {
						if (result != null) {
							JSONObject returnObject;
							try {
								System.out.println("redeem returns " + result);
								returnObject = new JSONObject(result);
								// resultCode is only printed; the caller gets the whole JSON
								// through onSuccess and must read the outcome from it. A missing
								// or non-string resultCode throws and becomes onError 10060, the
								// same as a null body.
								String returnCode = (String) returnObject.get("resultCode");
								System.out.println("redeem returnCode is " + returnCode);
								callback.onSuccess(code, returnObject.toString());								
							} catch (Exception e) {
								callback.onError(10060, "ERROR_NETWORK_FAILURE");
							}							
						} else {
							System.out.println("redeem returnObject is null");
							callback.onError(10060, "ERROR_NETWORK_FAILURE");							
						}
					}

				});
	}

	/**
	 * 获取声明信息
	 * 
	 * @return
	 */
	public String getDeclareMsg(Context context) {
		// Builds a one-element JSON array holding type "1" and the DeclareMsg text from
		// twOfflinePay.xml, with an empty msg when the asset value is null.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("type", "1");
			String value = Tools.getValueFromAssetsByParamName(context,
					"twOfflinePay.xml", "DeclareMsg");
			jsonObj.put("msg", value == null ? "" : value);
			jsonArray.put(0, jsonObj);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonArray.toString();
	}
	
	public List<LoginTypeBean> getLoginTypeList(){
		// Offers only the guest login, type 101, which doLoginWithoutUI handles.
		List<LoginTypeBean> loginTypeList = new ArrayList<LoginTypeBean>();
		LoginTypeBean loginTypeBean = new LoginTypeBean();
		loginTypeBean.setLoginType(101);
		loginTypeBean.setLoginTypeName("游客登录");
		loginTypeList.add(loginTypeBean);
		return loginTypeList;
	}

	@Override
	public int getPayIconByType(Context context, String type) {
		// Ignores type and always returns the same drawable id.
		return Resource.getDrawable(context, "tw_zxzf");
	}

	public Goods getCurPayGood() {
		// Last goods passed to order, pay, queryOrder or cancelOrder; null before any of them
		// runs.
		return curPayGood;
	}

	public void setCurPayGood(Goods curPayGood) {
		this.curPayGood = curPayGood;
	}

	public PayWay getCurPayWay() {
		return curPayWay;
	}

	public void setCurPayWay(PayWay curPayWay) {
		this.curPayWay = curPayWay;
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public boolean isPayWayOpened(String goodId, String payType) {
		// Starts as open and checks only the first configured pay way. The condition reduces to:
		// the first way is not third-party and payType is not OPERATOR_CARRIER. Example: with a
		// carrier first way, OPERATOR_CARRIER keeps true and any other payType gives false; a
		// third-party first way always gives true.
		boolean isOpen = true;
		Goods payGood = QualatecPayConfig.getPayGood(goodId);
		if (payGood != null && payGood.getPayWayList() != null) {
			// 只检查第一个支付方式
			Iterator<PayWay> iterator = payGood.getPayWayList().iterator();
			if (iterator.hasNext()) {
				PayWay payWay = iterator.next();
				if(!payWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD) && (!payType.equals(PayConfigUtil.OPERATOR_CARRIER) || payWay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD))) {
					isOpen = false;
				}
			} else {
				// An empty list, or a missing goods or list below, counts as closed.
				isOpen = false;
			}
		} else {
			isOpen = false;
			LogUtils.w("没有配置支付方式");
		}
		return isOpen;
	}

	/**
	 * Same checks and SimpleManager sync as doPay, but when several pay ways exist and the current
	 * carrier is not used directly, a way is picked from the list by payType instead of opening
	 * the chooser dialog.
	 */
	public final void doPay(String goodsId, final String orderNumber,
			final Activity activity, final String payType) {

		if (!isLogined) {
			LogUtils.w("尚未登录，无法调用支付服务");
			CallbackManager.onPayCallBack(1000, "尚未登录，无法调用支付服务",
					orderNumber, orderNumber, null);
			return;
		}
		if (!StringUtils.isStrValid(goodsId) || !StringUtils.isStrValid(orderNumber) || activity == null) {
			String tempOrderNumber = "";
			if (orderNumber != null) {
				tempOrderNumber = orderNumber;
			}
			CallbackManager.onPayCallBack(1000, "参数错误",
					tempOrderNumber, tempOrderNumber, null);
			LogUtils.w("参数错误");
			return;
		}
		if (QualatecPayConfig.isPaying()) {
			CallbackManager.onPayCallBack(1000, "支付正在进行中",
					orderNumber, orderNumber, null);
			LogUtils.w("支付正在进行中");
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(activity, "上一次支付尚未结束，请稍后再试",
							Toast.LENGTH_LONG).show();

				}
			});
			return;
		}
		final Goods payGood = QualatecPayConfig.getPayGood(goodsId);
		if (payGood == null || payGood.getPayWayList() == null) {
			CallbackManager.onPayCallBack(1000, "没有配置支付方式",
					orderNumber, orderNumber, null);
			LogUtils.w("没有配置支付方式");
			return;
		}
		final List<PayWay> payWayList = payGood.getPayWayList();
		SimpleManager simpleManager = new SimpleManager();
		simpleManager.init(
				QualatecPayConfig.getPayConfig().getApplicationId(),
				QualatecPayConfig.getPayConfig().getChannelsId(),
				new SyncTwpayCallback() {

					@Override
					public void syncFinished() {
						if (payWayList.size() > 1) {							
							PayWay carrierIndex = QualatecPayConfig
									.getPayConfig().getCurCarrierPayWay();
							if (carrierIndex != null && carrierIndex.getId() != null) {
                                if (carrierIndex.getId().equals(CarrierManager.CarrierType.CM.toString()) && SimpleManager.isCmSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.MM.toString()) && SimpleManager.isMmSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.CU.toString()) && SimpleManager.isCuSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                } else if (carrierIndex.getId().equals(CarrierManager.CarrierType.CT.toString()) && SimpleManager.isCtSwitch()) {
                                    pay(carrierIndex, payGood, orderNumber, activity, payWayList);
                                    return;
                                }
							}
							
							QualatecPayConfig.setPaying(true);
							// Walks the list in order: the first third-party way is used, except
							// that with payType OPERATOR_CARRIER the first entry of any kind is
							// taken. Example: [carrier A, third-party B] pays with A for
							// OPERATOR_CARRIER and with B otherwise.
							for(PayWay pay : payWayList){
								if(pay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
									pay(pay, payGood, orderNumber, activity);
									return;
								}else if (payType.equals(PayConfigUtil.OPERATOR_CARRIER)&& !pay.getOperators().equals(PayConfigUtil.OPERATOR_THIRD)) {
									pay(pay, payGood, orderNumber, activity);
									return;
								}
							}
							// Reached only when no entry qualifies, for example a list of carrier
							// ways with a non-carrier payType.
							CallbackManager.onPayCallBack(1000,
									"没有配置支付方式", orderNumber, orderNumber, null);
							LogUtils.w("没有配置支付方式");
						} else if (payWayList.size() == 1) {
							// A single pay way follows the same path as in doPay: set the paying
							// flag, show the discount toast if there is one, then pay.
							QualatecPayConfig.setPaying(true);
							final PayWay payWay = payWayList.get(0);
							if (payWay != null
									&& StringUtils.isStrValid(payWay.getSelloff())) {
								if (!"100".equals(payWay.getSelloff())) {
									activity.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											String selloff = payWay.getSelloff();
						
											 /**解析选的数值是乘以10的**/ 
											 if( selloff.contains("0")){ 
												 // Same cut at the last "0" as in doPay: "90" becomes
												 // "9".
												 int cut = selloff.lastIndexOf("0"); 
												 selloff = selloff.substring(0, cut); 
											}
						
											Toast.makeText(
													activity,
													"使用微信、支付宝等方式支付享受"
															+ selloff + "折优惠",
													Toast.LENGTH_LONG).show();
		
										}
									});
								}
							}

							pay(payWayList.get(0), payGood, orderNumber,
									activity);
						} else {
							// An empty list ends here and is reported as having no pay way
							// configured.
							CallbackManager.onPayCallBack(1000,
									"没有配置支付方式", orderNumber, orderNumber, null);
							LogUtils.w("没有配置支付方式");
						}
					}
				});
	
	}
}
