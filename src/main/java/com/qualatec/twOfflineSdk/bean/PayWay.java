/*
 * Has getters only. The no-argument constructor serves parsing, while the two-argument one sets
 * just id and operators and leaves feeCode, realPrice and selloff null.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 支付方式：id为运营商类型名(CM、MM、CU、CT)，operators区分运营商和第三方，
 * feeCode为计费代码("888"为联通包月)，realPrice带小数点的价格("6.00")，selloff为折扣乘以10("100"为不打折)
 */
public class PayWay {
	private String id;
	private String operators;
	private String feeCode;
	private String realPrice;
	private String selloff;

	public PayWay() {
	}

	public PayWay(String id, String operators) {
		this.id = id;
		this.operators = operators;
	}

	public String getId() {
		return id;
	}

	public String getOperators() {
		return operators;
	}

	public String getFeeCode() {
		return feeCode;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public String getSelloff() {
		return selloff;
	}
}
