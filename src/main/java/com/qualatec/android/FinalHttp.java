/*
 * Builds requests and hands each one to a cached thread pool as an HttpHandler, which performs the
 * transfer and reports back on the main thread. GET appends the encoded parameters to the URL. The
 * two post forms send a UTF-8 body, either form-encoded or JSON.
 */
package com.qualatec.android;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.android.http.HttpHandler;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * HTTP client over HttpURLConnection: each call runs on a worker thread and answers its callback
 * on the main thread with the body as text.
 */
public class FinalHttp {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		get(url, null, callBack);
	}

	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		if (url != null && params != null) {
			// Joins with & when the URL already has a query. For example, a?x=1 plus y=2 gives
			// a?x=1&y=2.
			url = url + (url.indexOf('?') == -1 ? "?" : "&") + params.getParamString();
		}
		EXECUTOR.execute(new HttpHandler<T>(url, null, null, callBack));
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		String form = params == null ? "" : params.getParamString();
		// A null params sends an empty form body. The request is still a POST, because HttpHandler
		// chooses POST whenever the body is non-null.
		EXECUTOR.execute(new HttpHandler<T>(url, "application/x-www-form-urlencoded; charset=UTF-8",
				form.getBytes(UTF_8), callBack));
	}

	public <T> void post(String url, JSONObject json, AjaxCallBack<T> callBack) {
		// String.valueOf turns a null json into the text null, which is then sent as the body.
		EXECUTOR.execute(new HttpHandler<T>(url, "application/json; charset=UTF-8",
				String.valueOf(json).getBytes(UTF_8), callBack));
	}
}
