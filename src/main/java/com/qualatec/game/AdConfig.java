/*
 * Plain static strings with no locking. Every field starts empty, so a request built before they
 * are set sends empty values.
 */
package com.qualatec.game;

/**
 * Settings of the ad SDK for this process, set by AdSdkManager at init and read by every request.
 */
public class AdConfig {
	public static String appid = "";
	public static String cid = "";
	public static String devid = "";
	public static String tid = "";
	public static String sdkverno = "";
	public static String type = "";
	public static String adpid_push = "";
	public static String adpid_exit = "";
	public static String adpid_screen = "";
}
