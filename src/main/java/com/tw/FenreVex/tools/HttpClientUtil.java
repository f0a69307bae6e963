/*
 * Provides two blocking HTTP POST helpers on Apache HttpClient: one sends a JSON body, the other
 * URL-encoded form fields. Each builds a fresh DefaultHttpClient and waits for the response or a
 * timeout. It returns the body text on status 200 and null otherwise, after printing the
 * exception.
 */
package com.tw.FenreVex.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	/**
	 * 
	 * @param url 请求路径
	 * @param param 请求参数
	 *            json
	 */
	public static String post(String url, String param) {
		String result = null;
		try {
			System.out.println(",\ufffd\ufffd\ufffd\u073a\ufffd,"+param);
			HttpParams params = new BasicHttpParams();
			params.setParameter("charset", "utf-8");
			// Waits 10 seconds to connect and 10 seconds between reads; the form variant allows 30
			// seconds for reads.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			HttpClient client = new DefaultHttpClient(params);

			HttpPost httpPost = new HttpPost(url);

			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("charset", "utf-8");
			// Sends the body as UTF-8; a null param makes StringEntity throw, which the catch
			// below turns into a null result.
			httpPost.setEntity(new StringEntity(param, "utf-8"));
			HttpResponse httpResponse = client.execute(httpPost);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes, is thrown only to reach the
			// catch, so the method returns null.
			if (statusCode != 200) {
				throw new Exception("Http Response StatusCode Error,Code["
						+ statusCode + "]");
			}

			// When the response declares no charset, EntityUtils.toString falls back to
			// ISO-8859-1.
			result = EntityUtils.toString(httpResponse.getEntity());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/** 
	 * 
	 * @param url
	 * @param postParam 请求参数
	 */
	public static String post(String url, Map<String, String> postParam) {
		System.out.println(",postParam:" + postParam);
		String result = null;
		HttpPost httpRequest = new HttpPost(url);
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// A null map throws NullPointerException here, which is caught, so the method returns
			// null.
			Set<String> keys = postParam.keySet();
			Iterator<String> keyIter = keys.iterator();
			String key = null;
			String value = null;
			while (keyIter.hasNext()) {
				key = keyIter.next();
				value = postParam.get(key);

				params.add(new BasicNameValuePair(key, value));
			}

			// Field order follows the map's iteration order; the values are percent-encoded as
			// UTF-8.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));

			HttpClient httpClient = new DefaultHttpClient();

			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);

			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 30000);

			HttpResponse httpResponse = httpClient.execute(httpRequest);

			// A non-200 status logs, throws, and ends in a null result, just like the JSON
			// variant.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出回应字符串
				result = EntityUtils.toString(httpResponse.getEntity());
				System.out.println("request success ---" + result);
			} else {
				System.out.println("request faiuld");
				throw new Exception("Http Response StatusCode Error,Code["
						+ httpResponse.getStatusLine().getStatusCode() + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return result;
	}

}
