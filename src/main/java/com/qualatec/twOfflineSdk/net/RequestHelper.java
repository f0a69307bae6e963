/*
 * Builds request URLs and performs blocking HTTP GET and POST calls with the Apache HttpClient,
 * returning the response body as a string. Pay-file and version URLs are built from the
 * application, version and channel IDs in QualatecPayConfig, so its pay config must be parsed
 * first. Cache URLs add the application ID, a date and a fresh UUID. Every call creates a new
 * DefaultHttpClient with its own timeouts, and network or HTTP failures come back as a null result
 * instead of an exception.
 */
package com.qualatec.twOfflineSdk.net;

import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class RequestHelper {

	/**
	 * Timeouts are in milliseconds: 5000 for GETs and form POSTs, and 60000 for the string-body
	 * POST used by record upload.
	 */
	private static int CONNECTION_TIMEOUT_TIME = 1000 * 5 * 1;
	private static int SO_TIMEOUT_TIME = 1000 * 5 * 1;
	private static int UPLOAD_CONNECTION_TIMEOUT_TIME = 1000 * 60;
	private static int UPLOAD_SO_TIMEOUT_TIME = 1000 * 60;

	/**
	 * 获取支付文件
	 */
	public static String getTwpayFile(String fileType){
		// File.separator is "/" on Android, so the result is
		// base/appId/versionCode/channelId/fileType.data; e.g. appId 100, version 2, channel 7 and
		// type "pay" give base/100/2/7/pay.data.
		String url = RequestUrl.GET_TWPAY_FILE_URL
				+File.separator
				+ QualatecPayConfig.getPayConfig().getApplicationId()
				+File.separator
				+QualatecPayConfig.getPayConfig().getVersionCode()
				+File.separator
				+ QualatecPayConfig.getPayConfig().getChannelsId()
				+File.separator
				+fileType
				+RequestConstant.VERSION_FILE_POSTFIX;
		LogUtils.i("getTwpayFile url is "+url);
		String resultValue=null;
		try {
			resultValue = sendGetRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	public static String getTwpayVersion(){
		// Same path as getTwpayFile, but it ends in version.txt instead of a file type.
		String url = RequestUrl.GET_TWPAY_VERSION_URL
				+File.separator
				+ QualatecPayConfig.getPayConfig().getApplicationId()
				+File.separator
				+ QualatecPayConfig.getPayConfig().getVersionCode()
				+File.separator
				+QualatecPayConfig.getPayConfig().getChannelsId()
				+File.separator
				+RequestConstant.VERSION_POSTFIX;
		LogUtils.i("getTwpayVersion url is "+url);
		String resultValue=null;
		try {
			resultValue = sendGetRequest(url);
			LogUtils.i("getTwpayVersion :"+resultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	/** 上传用户信息 */
	public static String getUploadUInfo(String url){
		// The empty string survives only when sendGetRequest itself throws, e.g. for a URL the
		// HttpGet constructor rejects; an HTTP or network failure still yields null.
		String resultValue="";
		try {
			resultValue = sendGetRequest(url);
			LogUtils.i("getUploadUInfo :"+resultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	/** 实名制验证 */
	public static String getVerify(String url){
		String resultValue="";
		try {
			resultValue = sendGetRequest(url);
			LogUtils.i("getTwpayVersion :"+resultValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	/**
	 * 必填参数：appId,channelId
	 * **/
	public static String mccc(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		String resultValue=null;
		try {
			// A missing key is concatenated as the text "null" into the path rather than failing.
			String url = RequestUrl.MCCC_URL
					+ "/" + params.get("appId") 
					+ "/" + params.get("channelId") 
					+ "/" + RequestConstant.MCCC_POSTFIX;
			LogUtils.i("mccc url is "+url);
			resultValue = sendGetRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	/**
	 * 必填参数：appId, userId, activityCode(礼品码) 
	 * **/
	public static String redeem(HashMap<String, String> params) {
		if (params == null) {
			return null;
		}
		String resultValue=null;
		try {
			// appId goes in unencoded, while userId and activityCode are UTF-8 URL-encoded; a
			// missing userId or activityCode makes URLEncoder.encode throw, which is caught and
			// returns null.
			String url = RequestUrl.REDEEM_URL
					+ "?appId=" + params.get("appId")
					+ "&userId=" + URLEncoder.encode(params.get("userId"), "utf-8")
					+ "&activityCode=" + URLEncoder.encode(params.get("activityCode"), "utf-8");
			LogUtils.i("redeem url is "+url);
			resultValue = sendGetRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

	public static String sendGetRequest(String httpUrl) {
		LogUtils.i("sendGetRequest url:"+httpUrl);
		if (!StringUtils.isStrValid(httpUrl)) 
			LogUtils.e("sendPostRequest params is not correct");
		
		// This constructor sits outside the try, so a URL it rejects throws to the caller instead
		// of returning null.
		HttpGet httpRequest = new HttpGet(httpUrl);
		try {
			String resultValue=null;
			HttpClient client = new DefaultHttpClient();

			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					CONNECTION_TIMEOUT_TIME);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					SO_TIMEOUT_TIME);
			HttpResponse response = client.execute(httpRequest);
			// Only a 200 response has its body read; any other status is logged and null is
			// returned.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				resultValue = EntityUtils.toString(entity);
			} else {
				LogUtils.w("Http Response StatusCode Error,Code["+response.getStatusLine().getStatusCode()+"]");
			}
			return resultValue;
		} catch (Exception e) {
			LogUtils.w("sendGetRequest catched exceptions");
		}
		return null;
	}

	/**
	 * Sends the record as a raw UTF-8 body and uses the 60-second timeouts.
	 */
	public static String uploadRecord(String record,String url) {
		return sendPostRequest(url, record);
	}
	
	public static String sendPostRequest(String httpUrl,String paramsContent){
		LogUtils.i("sendPostRequest httpUrl:"+httpUrl);
		if (!StringUtils.isStrValid(httpUrl) || !StringUtils.isStrValid(paramsContent)) 
			LogUtils.e("sendPostRequest params is not correct");
		
		HttpPost httpRequest = new HttpPost(httpUrl);
		String resultValue=null;
		try {
			httpRequest.setEntity(new StringEntity(paramsContent, "utf-8"));
			
			HttpClient client = new DefaultHttpClient();

			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					UPLOAD_CONNECTION_TIMEOUT_TIME);
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT,
					UPLOAD_SO_TIMEOUT_TIME);
			HttpResponse response = client.execute(httpRequest);
			int resultCode = response.getStatusLine()
					.getStatusCode();
			if (resultCode == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();
				resultValue = EntityUtils.toString(entity);

				LogUtils.w("sendPostRequest result:"
						+ resultValue);
			} else {
				LogUtils.w("sendPostRequest statusCode:"
						+ resultCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.w("sendPostRequest catched exceptions:"+e.getMessage());
		}
		
		return resultValue;
	}

	/**
	 * Sends each map entry as a UTF-8 URL-encoded form field and uses the 5-second timeouts.
	 */
	public static String sendPostRequest(String httpUrl,
			HashMap<String, String> params) {
		LogUtils.i("sendPostRequest httpUrl:"+httpUrl);
		// A null map throws NullPointerException here, outside the try, so it reaches the caller;
		// twCacheSet and twCacheGet check for null first.
		if (!StringUtils.isStrValid(httpUrl) || params.isEmpty())
			LogUtils.e("sendPostRequest params is not correct");

		HttpPost httpRequest = new HttpPost(httpUrl);
		String resultValue=null;
		try {
			List<NameValuePair> nvp = new ArrayList<NameValuePair>();
			Iterator<Entry<String, String>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				NameValuePair nv = new BasicNameValuePair(entry.getKey(), entry.getValue());
				nvp.add(nv);
			}

			httpRequest.setEntity(new UrlEncodedFormEntity(nvp, "utf-8"));

			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					CONNECTION_TIMEOUT_TIME);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					SO_TIMEOUT_TIME);

			HttpResponse response = client.execute(httpRequest);
			int resultCode = response.getStatusLine()
					.getStatusCode();

			if (resultCode == HttpURLConnection.HTTP_OK) {
				HttpEntity entity = response.getEntity();
				resultValue = EntityUtils.toString(entity);
			} else {
				LogUtils.w("sendPostRequest statusCode:"+ resultCode);
			}
		} catch (Exception e) {
			LogUtils.w("sendPostRequest catched exceptions");
		}
		
		return resultValue;
	}

    /** Tw_Cache 数据写入接口*/
	public static String twCacheSet(HashMap<String, String> map){
		if (map == null) {
			return null;
		}
		String resultValue=null;
		StringBuffer request = new StringBuffer();
		request.append(RequestUrl.TW_CACHE_URL);
		request.append("/cache/add/");

		// The application ID must parse as a long; otherwise NumberFormatException is thrown
		// outside the try and reaches the caller.
		long appId = Long.parseLong(QualatecPayConfig.getPayConfig()
				.getApplicationId());
		// A new UUID per request becomes the last path segment, giving
		// base/cache/add/appId/date/uuid.
		String sessionId = Tools.genarateUUID();
		request.append(appId).append("/");
		request.append(Tools.genarateDate()).append("/");
		request.append(sessionId);
		try {
			resultValue = sendPostRequest(request.toString(),map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}

    /** Tw_Cache 数据读取接口*/
	public static String twCacheGet(HashMap<String, String> map) {
		if (map == null) {
			return null;
		}
		String resultValue=null;
		StringBuffer request = new StringBuffer();
		request.append(RequestUrl.TW_CACHE_URL);
		request.append("/cache/get/");

		long appId = Long.parseLong(QualatecPayConfig.getPayConfig()
				.getApplicationId());
		// Built the same way as twCacheSet, but under /cache/get/.
		String sessionId = Tools.genarateUUID();
		request.append(appId).append("/");
		request.append(Tools.genarateDate()).append("/");
		request.append(sessionId);
	
		try {
			resultValue = sendPostRequest(request.toString(), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultValue;
	}


}
