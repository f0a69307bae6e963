/*
 * Carries only the query's result code, as a public field.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 订单查询结果
 */
public class QueryOrderResultBean {
	public int code;
}
