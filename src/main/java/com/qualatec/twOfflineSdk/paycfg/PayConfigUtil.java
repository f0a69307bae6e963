/*
 * Holds the two PayWay operator categories, plus a static mccc flag that setMcccFlag stores for
 * checkMcccProvince.
 */
package com.qualatec.twOfflineSdk.paycfg;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;

/**
 * 支付方式的类别，以及电信直接计费的省份开关
 */
public class PayConfigUtil {
	/** 第三方支付 */
	public static final String OPERATOR_THIRD = "third";
	/** 运营商支付 */
	public static final String OPERATOR_CARRIER = "carrier";

	/** 服务端mccc文件的内容，"1"表示本渠道电信可直接计费 */
	private static String mcccFlag;

	public static void setMcccFlag(String flag) {
		mcccFlag = flag;
	}

	/**
	 * 电信支付方式且mccc开关打开时才可直接计费
	 */
	public static boolean checkMcccProvince(PayWay payWay) {
		// For example, id "CT" with flag "1" gives true. Id "CU", or a null flag before
		// setMcccFlag has run, gives false.
		return payWay != null && CarrierManager.CarrierType.CT.toString().equals(payWay.getId())
				&& "1".equals(mcccFlag);
	}
}
