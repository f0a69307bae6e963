/*
 * Pairs one key with its data text; the class has setters only.
 */
package com.qualatec.twOfflineSdk.bean;

/**
 * 云存储写入的内容
 */
public class CacheModel {
	private String key;
	private String data;

	public void setKey(String key) {
		this.key = key;
	}

	public void setData(String data) {
		this.data = data;
	}
}
