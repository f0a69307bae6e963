/*
 * Keeps the offline pay SDK's process-wide state in static fields: the game context, the parsed
 * pay config with an index by goodsId, the paying and splash flags, and the SIM's carrier.
 * parseSimState and parseAssetsPayConfig may run in either order. Each ends by calling
 * setCarrierPayWay, which acts only once the config exists, so after both have run the config
 * holds a carrier PayWay for the SIM.
 */
package com.qualatec.twOfflineSdk.paycfg;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.TwPayConfig;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twgame.tools.LogUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * 支付配置：游戏上下文、assets中的支付配置、按计费点查商品、支付中和闪屏标记、SIM卡运营商
 */
public class QualatecPayConfig {

	private static final String PAY_CONFIG_FILE = "twPayConfig.json";

	private static Context gameContext;
	private static TwPayConfig payConfig;
	/**
	 * The map is replaced as a whole after each parse and never edited in place, so a failed parse
	 * leaves the previous index.
	 */
	private static Map<String, Goods> goodsMap = new HashMap<String, Goods>();
	private static boolean paying = false;
	private static boolean splashShow = false;
	private static String gameBak;
	/** SIM卡运营商，没有SIM卡或未知运营商时为null */
	private static CarrierManager.CarrierType simCarrier;

	public static Context getGameContext() {
		return gameContext;
	}

	public static void setGameContext(Context context) {
		gameContext = context;
	}

	/**
	 * 解析前为null
	 */
	public static TwPayConfig getPayConfig() {
		return payConfig;
	}

	/**
	 * 计费点对应的商品，未配置时为null
	 */
	public static Goods getPayGood(String goodsId) {
		return goodsMap.get(goodsId);
	}

	public static boolean isPaying() {
		return paying;
	}

	public static void setPaying(boolean isPaying) {
		paying = isPaying;
	}

	public static boolean isSplashShow() {
		return splashShow;
	}

	public static void setSplashShow(boolean isSplashShow) {
		splashShow = isSplashShow;
	}

	public static void setGameBak(String bak) {
		gameBak = bak;
	}

	/**
	 * 按SIM卡运营商代码(MCC+MNC)确定运营商
	 */
	public static void parseSimState(Context context) {
		String operator = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Only a ready SIM is read. An absent or locked SIM leaves operator empty, so
			// simCarrier becomes null.
			if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				operator = telephonyManager.getSimOperator();
			}
		} catch (Exception e) {
			LogUtils.w("读取SIM卡失败:" + e.getMessage());
		}
		// Each group of codes maps to one carrier. For example, "46001" gives CU, while "" or a
		// code not listed gives null.
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			simCarrier = CarrierManager.CarrierType.CM;
		} else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
			simCarrier = CarrierManager.CarrierType.CU;
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			simCarrier = CarrierManager.CarrierType.CT;
		} else {
			simCarrier = null;
		}
		LogUtils.i("SIM卡运营商:" + operator + " " + simCarrier);
		setCarrierPayWay();
	}

	/**
	 * 解析assets中的支付配置
	 */
	public static void parseAssetsPayConfig(Context context) {
		try {
			InputStream inputStream = context.getAssets().open(PAY_CONFIG_FILE);
			// The \A delimiter matches only at the start of the input, so the first token is the
			// whole file; an empty file gives "".
			Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
			String json = scanner.hasNext() ? scanner.next() : "";
			scanner.close();
			TwPayConfig config = (TwPayConfig) Tools.ToObject(json, TwPayConfig.class);
			Map<String, Goods> goods = new HashMap<String, Goods>();
			// A null config makes config.getGoodsList() throw. The exception lands in the catch,
			// and the old config and index stay.
			if (config.getGoodsList() != null) {
				for (Goods good : config.getGoodsList()) {
					// When a goodsId repeats, the entry listed last wins.
					goods.put(good.getGoodsId(), good);
				}
			}
			goodsMap = goods;
			payConfig = config;
			setCarrierPayWay();
		} catch (Exception e) {
			LogUtils.e("解析支付配置失败:" + e.getMessage());
		}
	}

	private static void setCarrierPayWay() {
		if (payConfig != null) {
			// With simCarrier CT, this stores a PayWay with id "CT" and operators "carrier", which
			// is the id PayConfigUtil.checkMcccProvince tests. No fee code or price is set.
			payConfig.setCurCarrierPayWay(simCarrier == null ? null
					: new PayWay(simCarrier.toString(), PayConfigUtil.OPERATOR_CARRIER));
		}
	}
}
