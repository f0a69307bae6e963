/*
 * Holds the request flags that HttpAsyncTask switches on, plus the file-name suffixes
 * RequestHelper appends to download URLs.
 */
package com.qualatec.twOfflineSdk.net;

public class RequestConstant {
	
	public static final int UPLOAD_RECORD=1;		//上传数据
	public static final int GET_TWPAY_VERSION=2;        //TwPay版本信息
	public static final int GET_TWPAY_FILE=3;             //TwPay文件
	/**
	 * These flags are switch case labels, so every value must stay distinct.
	 */
	public static final int TwCache_Set_flag =4;
	public static final int TwCache_Get_flag =5;
	public static final int REDEEM_FLAG =6;
	public static final int MCCC_FLAG =7;
	public static final int VERIFY_FLAG =8;
	public static final int UPLOAD_USERINFO =9;
	
	public static final String VERSION_POSTFIX=
			"version.txt";
	public static final String VERSION_FILE_POSTFIX=
			".data";
	public static final String MCCC_POSTFIX ="mccc.txt";

}
