/*
 * Performs blocking HTTP calls with the Apache HttpClient and returns the response body as a
 * string. The file and version helpers build a URL from GameConstant fields or a query string and
 * delegate to sendGetRequest, while postJson and the two sendPostRequest overloads send a JSON,
 * raw or form-encoded body. Every method catches its own exceptions, so failure shows up only as a
 * null or empty return, and each call waits for the network before returning.
 */
package com.qualatec.twgame.net;

import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 此类用于向服务端发起请求
 */
public class RequestHelper {
	/**
	 * Connect and read timeouts in milliseconds, shared by every request here; a stalled server
	 * makes a call fail after about 5 s at either stage.
	 */
	private static int CONNECTION_TIMEOUT_TIME = 5000;
	private static int SO_TIMEOUT_TIME = 5000;

	/**
	 * Builds a path of AppId, TwVersionCode and CId segments plus param with a .data suffix, so
	 * param "cfg" ends in /cfg.data. Returns null when the GET fails, since sendGetRequest reports
	 * failure that way.
	 */
	public static String getTwgameFile(String param) {
		String url = "http://file.adhost.example" + File.separator
				+ GameConstant.AppId + File.separator
				+ GameConstant.TwVersionCode + File.separator
				+ GameConstant.CId + File.separator + param + ".data";
		LogUtils.i("getTwpayFile url is " + url);
		String data = null;
		try {
			data = RequestHelper.sendGetRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * Same path scheme as getTwgameFile but ending in version.txt; null on failure.
	 */
	public static String getTwgameVersion() {
		String url = "http://api.adhost.example/ad-aggregation-api/ad/queryAdVersion" + File.separator
				+ GameConstant.AppId + File.separator
				+ GameConstant.TwVersionCode + File.separator
				+ GameConstant.CId + File.separator + "version.txt";
		LogUtils.i("getTwpayVersion url is " + url);
		String data = null;
		try {
			data = RequestHelper.sendGetRequest(url);
			LogUtils.i("getTwpayVersion :" + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	public static String getTwgameVersion(String param) {
		// param is appended after the question mark without encoding, so it must already be a
		// valid query string such as a=1&b=2.
		String url = "http://api.adhost.example/ad-aggregation-api/ad/queryAdVersion?" +param;
		// The empty default survives only if an exception escapes before assignment; a GET that
		// fails inside sendGetRequest still yields null.
		String data = "";
		try {
			data = RequestHelper.sendGetRequest(url);
			LogUtils.i("getTwpayVersion :" + data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	public static String postJson(String url,String json) {
        String result = "";
        //发送POST请求，json代表JSON字符串
        //1.获得一个httpclient对象
        try
        {
            // Sets a process-wide system property, so it affects every later URL connection in the
            // app, not only this request.
            System.setProperty("http.keepAlive", "false");
        	HttpParams httpParams = new BasicHttpParams();
            httpParams.setParameter("charset", "utf-8");
			HttpConnectionParams.setConnectionTimeout(httpParams,
					CONNECTION_TIMEOUT_TIME);
			HttpConnectionParams.setSoTimeout(httpParams,
					SO_TIMEOUT_TIME);

            HttpClient httpclient = new DefaultHttpClient(httpParams);
            
            //2.生成一个post请求
            HttpPost httpPost = new HttpPost(url);
            
            //3.设置参数
            //设置请求参数
            httpPost.addHeader("Content-Type","application/json");
            httpPost.addHeader("charset", "utf-8");
            StringEntity body = new StringEntity(json,"utf-8");
            httpPost.setEntity(body);
            
            //4.发送请求
            HttpResponse httpResponse = httpclient.execute(httpPost);
            
            //5.解析响应
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // A non-200 status is thrown into the catch below so that it, like any other failure,
            // returns the empty string.
            if (statusCode != 200) {
                throw new Exception("Http Response StatusCode Error,Code["+statusCode+"]");
            }
            // No charset is passed, so the entity's declared charset is used, falling back to the
            // library default.
            result = EntityUtils.toString(httpResponse.getEntity());
        }catch(Exception e)
        {
        }
        
        //6.返回json
        return result;
    }

	/** Get 请求，参数直接拼接到url中 */
	public static String sendGetRequest(String param) {
		// param is the whole URL, query included; the result is the body of a 200 response, or
		// null for an invalid URL, another status or any exception.
		LogUtils.i("sendGetRequest url:" + param);
		String resultStr = null;
		if (!StringUtils.isStrValid(param)) {
			LogUtils.e("sendPostRequest params is not correct");
			return resultStr;
		}

		// Built before the try, so a string the URI parser rejects throws IllegalArgumentException
		// to the caller rather than returning null.
		HttpGet httpGet = new HttpGet(param);
		
		try {
			HttpClient httpClient = new DefaultHttpClient();
            // These keys are the HttpClient names for the connect and socket timeouts, set on this
            // new client only.
            httpClient.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT_TIME);
            httpClient.getParams().setParameter("http.socket.timeout",SO_TIMEOUT_TIME);
			
			HttpResponse httpResponse = httpClient.execute(httpGet);

			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity(),
						"UTF-8");
			} else {
				LogUtils.w("Http Response StatusCode Error,Code[" + httpResponse.getStatusLine().getStatusCode() + "]");
			}
		} catch (Exception e) {
			LogUtils.w("sendGetRequest catched exceptions");
		}
		return resultStr;
	}

	/**
	 * Post 请求，URL和参数分开传入
	 * @param httpUrl
	 * @param params
	 * @return String
	 */
	public static String sendPostRequest(String httpUrl, String params) {
		LogUtils.i("sendPostRequest httpUrl:" + httpUrl);

		// Only logs; the request is still attempted with whatever was passed.
		if(!StringUtils.isStrValid(httpUrl) || !StringUtils.isStrValid(params)){
			LogUtils.e("sendPostRequest params is not correct");
		}
		
		HttpPost httpPost = new HttpPost(httpUrl);
		String resultStr = null;

		try {
			// This constructor encodes params with the library's default charset and sets no JSON
			// or form content type.
			httpPost.setEntity(new StringEntity(params));
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(
					"http.connection.timeout", CONNECTION_TIMEOUT_TIME);
			httpClient.getParams().setParameter("http.socket.timeout",
					SO_TIMEOUT_TIME);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				resultStr = EntityUtils.toString(httpResponse.getEntity());
			} else {
				LogUtils.w("sendPostRequest statusCode:"+statusCode);
			}
		} catch (Exception e) {
			LogUtils.w("sendPostRequest catched exceptions");
		}
		return resultStr;
	}
	
	/**
	 * Post 请求，URL和参数分开传入
	 * @param httpUrl
	 * @param params Map<k,v>
	 * @return String
	 */
	public static String sendPostRequest(String httpUrl, Map<String,String> params) {
	    LogUtils.i("sendPostRequest httpUrl:" + httpUrl);
	    System.out.println("sendPostRequest httpUrl:" + httpUrl);
	    if(!StringUtils.isStrValid(httpUrl) || params.isEmpty()){
            LogUtils.e("sendPostRequest params is not correct");
        }
        
        // Unlike the string overload, failure here returns an empty string, not null, so callers
        // must test for both.
        String resultStr = "";
        HttpPost httpPost = new HttpPost(httpUrl);
        
        try {
            // Each map entry becomes one form field in the map's iteration order, so {a=1} becomes
            // the body a=1 after UTF-8 URL encoding.
            List<NameValuePair> nvps = new ArrayList <NameValuePair>();
            Set<Entry<String, String>> set = params.entrySet();
            Iterator<Entry<String, String>> it = set.iterator();
            while(it.hasNext()){
                Entry<String, String> entry = it.next();
                nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nvps,"utf-8"));
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    "http.connection.timeout", CONNECTION_TIMEOUT_TIME);
            httpClient.getParams().setParameter("http.socket.timeout",
                    SO_TIMEOUT_TIME);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                resultStr = EntityUtils.toString(httpResponse.getEntity());
            } else {
                LogUtils.w("sendPostRequest statusCode:"+statusCode);
            }
        } catch (Exception e) {
            LogUtils.w("sendPostRequest catched exceptions");
        }
        return resultStr;
    }
}
