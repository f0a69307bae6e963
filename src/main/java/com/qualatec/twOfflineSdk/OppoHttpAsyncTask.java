/*
 * Performs blocking HTTP GET and form-POST calls through the Apache HttpClient, and wraps the
 * order query in an AsyncTask so the network work runs off the UI thread. A caller builds the task
 * with a parameter string, then calls execute with a request code. doInBackground maps that code
 * to a URL, getOrderMsg appends the parameter as trade_id, and sendGetRequest fetches the body;
 * onPostExecute then hands the result to the callback on the main thread. The static helpers can
 * also be called directly.
 */
package com.qualatec.twOfflineSdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class OppoHttpAsyncTask extends AsyncTask<Integer, Integer, String> {
	/**
	 * callback to get response
	 */
	private HttpTaskCallback callback;

	/**
	 * Request code passed to execute; doInBackground matches it to pick the order-query URL below.
	 */
	public static final int OPPO_GETQUERYORDER = 1001;
	public static final String OPPO_GETQUERYORDER_URL = "https://adapi.example/ad-aggregation-api/ad/getOppo";

	/**
	 * Sent as the trade_id value by the order query; only the string constructor sets it.
	 */
	private String param;
	private HashMap<String, String> paramMap;

	// 设置连接超时时间
	private static int CONNECTION_TIMEOUT_TIME = 30 * 1000;

	// 设置socket超时时间
	private static int SO_TIMEOUT_TIME = 30 * 1000;

	/**
	 * Create an async http client with a specified callback
	 * 
	 * @param callback
	 */
	public OppoHttpAsyncTask(String param, HttpTaskCallback callback) {
		super();
		this.param = param;
		this.callback = callback;
	}

	/**
	 * Sets paramMap and callback only, so param stays null for this instance.
	 */
	public OppoHttpAsyncTask(HashMap<String, String> param,
			HttpTaskCallback callback) {
		super();
		this.paramMap = param;
		this.callback = callback;
	}

	/**
	 * Builds reqBaseUrl?trade_id=tradeId with no URL encoding, so base plus "T1" gives
	 * base?trade_id=T1. sendGetRequest already returns null on a non-200 status or a network
	 * failure. The catch here turns exceptions raised outside its own try, such as a malformed URL
	 * rejected by the HttpGet constructor, into an empty string.
	 */
	public static String getOrderMsg(String reqBaseUrl, String tradeId) {
		StringBuilder url = new StringBuilder();
		url.append(reqBaseUrl);
		url.append("?");
		url.append("trade_id=").append(tradeId);
		String responseStr = "";
		try {
			responseStr = sendGetRequest(url.toString());
		} catch (Exception e) {
			e.printStackTrace();
			responseStr = "";
		}
		return responseStr;
	}
	
	/**
	 * Sends params as a UTF-8 form-encoded body with 5-second connect and read timeouts. On 200 it
	 * returns the body text; on any other status it returns the code as text, such as "404", so
	 * callers must tell a body from a code themselves. Any exception, including one from a null
	 * params map, is rethrown as a ConnectException without a message.
	 */
	public static String postData(String url, HashMap<String, String> params) throws ConnectException {
		String result;
		System.out.println(url);
		HttpPost httpRequest = new HttpPost(url);
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
			
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			
			httpRequest.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout", 5000);
			httpClient.getParams().setParameter("http.socket.timeout", 5000);
			HttpResponse response = httpClient.execute(httpRequest);
			System.out.println("(response.getStatusLine().getStatusCode() is" + response.getStatusLine().getStatusCode());
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity());
			} else {
				result = String.valueOf(response.getStatusLine().getStatusCode());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ConnectException();
		}
		
		return result;
	}

	/**
	 * Send GET request
	 * 
	 * @param baseUrl
	 * @return null if fail
	 */
	public static String sendGetRequest(String baseUrl) {
		LogUtils.i("sendGetRequest url:" + baseUrl);
		// check
		if (!StringUtils.isStrValid(baseUrl)) {
			LogUtils.e("sendPostRequest params is not correct");
		}
		// create request
		HttpGet req = new HttpGet(baseUrl);
		HttpResponse resp;
		String responseStr = null;
		try {
			// create http client to send request
			HttpClient httpClient = new DefaultHttpClient();

			httpClient.getParams().setParameter("http.connection.timeout",
					CONNECTION_TIMEOUT_TIME);
			httpClient.getParams().setParameter("http.socket.timeout",
					SO_TIMEOUT_TIME);

			// 1,send request
			resp = httpClient.execute(req);
			// 2,parse
			int statusCode = resp.getStatusLine().getStatusCode();
			// Only 200 counts as success; any other status, including other 2xx codes, yields
			// null.
			if (statusCode == HttpStatus.SC_OK) {
				// Request OK
				// get response str
				responseStr = EntityUtils.toString(resp.getEntity());
			} else {
				// fail
				LogUtils.w("Http Response StatusCode Error,Code[" + statusCode
						+ "]");
				responseStr = null;
			}
		} catch (Exception e) {
			// Network errors and timeouts also yield null rather than propagating.
			LogUtils.w("sendGetRequest catched exceptions");
			responseStr = null;
		}
		return responseStr;
	}

	/**
	 * Runs on the worker thread. An unknown request code returns an empty string, so the callback
	 * gets "" in that case and null or "" when a query fails.
	 */
	@Override
	protected String doInBackground(Integer... args) {
		LogUtils.i("HttpAsyncTask is doInBackground:" + args[0]);
		switch (args[0]) {
		case OPPO_GETQUERYORDER:
			return getOrderMsg(OPPO_GETQUERYORDER_URL, param);
		default:
			break;
		}
		return "";

	}

	@Override
	protected void onPostExecute(String result) {
		callback.responseData(result);
	}

}
