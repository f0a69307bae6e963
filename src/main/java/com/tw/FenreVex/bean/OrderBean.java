/*
 * Holds one payment order's goods name, detail, price and order ID as plain strings, each with a
 * getter and setter.
 */
package com.tw.FenreVex.bean;

/**
 *	支付订单Bean
 */
public class OrderBean {
	private String goodName;
	private String goodDetail;
	/**
	 * The field name starts with an upper-case letter, so the setter's parameter orderId differs
	 * from it only by case and needs no this.
	 */
	private String OrderId;
	private String goodPrice;
	
	public String getGoodDetail() {
		return goodDetail;
	}
	public String getGoodName() {
		return goodName;
	}
	public String getGoodPrice() {
		return goodPrice;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setGoodDetail(String goodDetail) {
		this.goodDetail = goodDetail;
	}
	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}
	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

}
