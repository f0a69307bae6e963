/*
 * Read-only config values plus one field set at runtime: the PayWay for the SIM's carrier.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.List;

/**
 * 支付配置(assets/twPayConfig.json)：应用号、渠道号、版本号和各计费点的商品；
 * 当前SIM卡运营商的支付方式由QualatecPayConfig按SIM卡设置
 */
public class TwPayConfig {
	private String applicationId;
	private String channelsId;
	private String versionCode;
	private List<Goods> goodsList;
	/**
	 * Transient, so serializers skip it. parseSimState and parseAssetsPayConfig set it, and it
	 * stays null when the SIM carrier is not known.
	 */
	private transient PayWay curCarrierPayWay;

	public String getApplicationId() {
		return applicationId;
	}

	public String getChannelsId() {
		return channelsId;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public PayWay getCurCarrierPayWay() {
		return curCarrierPayWay;
	}

	public void setCurCarrierPayWay(PayWay curCarrierPayWay) {
		this.curCarrierPayWay = curCarrierPayWay;
	}
}
