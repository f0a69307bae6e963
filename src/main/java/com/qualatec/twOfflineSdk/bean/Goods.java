/*
 * Read-only item from the pay config. The config holder indexes items by goodsId, and payWayList
 * lists the item's payment methods.
 */
package com.qualatec.twOfflineSdk.bean;

import java.util.List;

/**
 * 一个计费点的商品和它可用的支付方式
 */
public class Goods {
	private String goodsId;
	private String goodsName;
	private List<PayWay> payWayList;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public List<PayWay> getPayWayList() {
		return payWayList;
	}
}
