/*
 * Shared constants: four int keys whose values come from generated Android resource IDs, and
 * string names for order, goods, role and activity fields.
 */
package com.tw.FenreVex;

import com.qualatec.game.ad.R;

public class PayKey {

	// ----------本地常量--------------
	public final static int SendLoginKey = com.cydevan.angrybirds.tw.R.attr.title;
	public final static int GetOrderKey = R.layout.activity_main;
	public final static int QueryResultrKey = R.anim.progress_round;
	public final static int SendUserInfoKey = R.drawable.appwall_ratingbar_star;


	/**
	 * These names are public and static but not final, so any code can reassign them at run time.
	 */
	public static String OrderKey = "OrderKey";
	public static String OrderSerial = "OrderSerial";

	public static String GoodId = "goodId";
	public static String GameBak = "gameBak";
	public static String GoodAmount = "goodAmount";
	public static String GoodPrice = "goodPrice";
	public static String GoodDescribe = "goodDescribe";
	public static String GoodName = "GoodName";
	public static String GameRoleId = "gameRoleId";
	
	public static String ActivityId = "activityId";
	public static String ActivityCode = "activityCode";

}
