/*
 * Holds the app and channel settings in static fields, so every caller in the process reads and
 * writes one shared copy without creating an instance. Callers fill the values through the
 * setters, then read them back through the getters. buildHead joins five of them (app ID, app
 * version, channel ID, channel SDK version and SDK version) into a JSON object string. Extra
 * channel parameters live in one shared string map that is reached by key.
 */
package com.tw.FenreVex.bean;

import java.util.HashMap;
import java.util.Map;

/**
 *	项目的各种参数信息
 */
public class AppSetBean {
	/**
	 * Every field starts as null and stays null until its setter runs, so reads made before setup
	 * return null.
	 */
	private static String twAppId = null;  //天文项目ID
	private static String twAppKey = null; //天文Key
	private static String twAppVersion = null; //项目Version
	private static String channelAppId = null; //渠道项目ID
	private static String channelAppKey = null; //渠道Key
	private static String channelId = null; //渠道ID
	private static String channelSdkVersion = null; //渠道项目Version
	private static String twSdkVersion = null; //SDK Version
	private static String twNotifyUrl = null;  //服务器异步返回信息地址
	/**
	 * A second addChannelParam call with the same key replaces the old value, and getChannelParam
	 * returns null for a key that was never added.
	 */
	private static Map<String, String> channelParamExtMap = new HashMap<String, String>(); //渠道参数
	private static String channelToolsClass = null; //渠道工具类名称
	private static String rePaySwitch = null; //重复支付验证开关 

	/**加入渠道参数*/
	public static void addChannelParam(String key, String value){
		// Stores the pair in the same map object that getChannelParamExtMap hands out, so changes
		// made through either path are seen by both.
		channelParamExtMap.put(key, value);
	}
	
	/**	整合系统参数信息	*/
	public static String buildHead(){
		// Values are inserted by plain string concatenation with no quoting or conversion. An
		// unset field comes out as the text null inside quotes; for example, with only twAppId set
		// to "A1" the result begins {"appId":"A1","appVersion":"null".
		return "{\"appId\":\"" + twAppId
				+ "\",\"appVersion\":\"" 
				+ twAppVersion
				+ "\",\"channelId\":\"" 
				+ channelId
				+ "\",\"channelSdkVersion\":\"" 
				+ channelSdkVersion
				+ "\",\"talkwebSdkVersion\":\""
				+ twSdkVersion 
				+"\"}";
	}

	public static String getChannelAppId() {
		return channelAppId;
	}

	public static String getChannelAppKey() {
		return channelAppKey;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getChannelParam(String key) {
		return channelParamExtMap.get(key);
	}

	/**
	 * Returns the live static map itself rather than a copy, so a caller that edits it changes the
	 * shared parameters.
	 */
	public static Map<String, String> getChannelParamExtMap() {
		return channelParamExtMap;
	}

	public static String getChannelSdkVersion() {
		return channelSdkVersion;
	}

	public static String getChannelToolsClass() {
		return channelToolsClass;
	}

	public static String getRePaySwitch() {
		return rePaySwitch;
	}

	public static String getTwAppId() {
		return twAppId;
	}

	public static String getTwAppKey() {
		return twAppKey;
	}

	public static String getTwAppVersion() {
		return twAppVersion;
	}

	public static String getTwNotifyUrl() {
		return twNotifyUrl;
	}

	public static String getTwSdkVersion() {
		return twSdkVersion;
	}

	public static void setChannelAppId(String channelAppId) {
		AppSetBean.channelAppId = channelAppId;
	}

	public static void setChannelAppKey(String channelAppKey) {
		AppSetBean.channelAppKey = channelAppKey;
	}

	public static void setChannelId(String channelId) {
		AppSetBean.channelId = channelId;
	}

	public static void setChannelSdkVersion(String channelSdkVersion) {
		AppSetBean.channelSdkVersion = channelSdkVersion;
	}

	public static void setChannelToolsClass(String channelToolsClass) {
		AppSetBean.channelToolsClass = channelToolsClass;
	}

	public static void setRePaySwitch(String rePaySwitch) {
		AppSetBean.rePaySwitch = rePaySwitch;
	}

	public static void setTwAppId(String twAppId) {
		AppSetBean.twAppId = twAppId;
	}

	public static void setTwAppKey(String twAppKey) {
		AppSetBean.twAppKey = twAppKey;
	}

	public static void setTwAppVersion(String twAppVersion) {
		AppSetBean.twAppVersion = twAppVersion;
	}

	public static void setTwNotifyUrl(String twNotifyUrl) {
		AppSetBean.twNotifyUrl = twNotifyUrl;
	}

	public static void setTwSdkVersion(String twSdkVersion) {
		AppSetBean.twSdkVersion = twSdkVersion;
	}

	
}
