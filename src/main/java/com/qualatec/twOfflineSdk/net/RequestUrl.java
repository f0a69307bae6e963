/*
 * Server endpoints used by RequestHelper and by callers that pass complete URLs to HttpAsyncTask,
 * all over plain HTTP. RequestHelper appends path segments or query strings to most of them.
 */
package com.qualatec.twOfflineSdk.net;

public class RequestUrl {
	/**
	 * This is the only non-final field, so code may reassign it; only uploads started after a
	 * change use the new value.
	 */
	public static  String UPLOAD_RECORD_URL="http://ablog.offlinepay.example/PayMobilePbs/servlet/SyncPaymentRecord";//上传数据
	public static final String GET_TWPAY_FILE_URL = "http://filepay.offlinepay.example";//twpay配置文件地址
	public static final String GET_TWPAY_VERSION_URL = "http://verpay.offlinepay.example";//td版本信息地址
	public static final String TW_CACHE_URL = "http://twcache1.offlinepay.example/cachedb-provider/api";//twCache地址
	public static final String MCCC_URL ="http://filead.offlinepay.example/mccc";
	public static final String REDEEM_URL = "http://payment.offlinepay.example/PayMobilePbs/servlet/JoinActivity";
	public static final String VERIFY_URL = "http://filead.offlinepay.example/certification";
	public static final String UPLOAD_USERINFO="http://userinfo.offlinepay.example/gameweb/sendUserInfo";
}
