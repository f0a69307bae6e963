/*
 * Performs one blocking HTTP exchange on the thread that calls run, then posts exactly one of
 * success or failure to the main looper. A non-null body makes the request a POST with the given
 * content type; otherwise it is a GET. Any status outside 200 to 299 becomes an IOException that
 * carries the code, and every exception ends in onFailure.
 */
package com.qualatec.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request of FinalHttp: runs on a worker thread, then reports to its callback on the main
 * thread. Any failure, a null URL included, goes to onFailure with the HTTP status or 0.
 */
public class HttpHandler<T> implements Runnable {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final String contentType;
	private final byte[] body;
	private final AjaxCallBack<T> callBack;

	/**
	 * @param body null for a GET
	 */
	public HttpHandler(String url, String contentType, byte[] body, AjaxCallBack<T> callBack) {
		this.url = url;
		this.contentType = contentType;
		this.body = body;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		// Stays 0 when the failure happens before a response arrives, such as a bad URL or a
		// connect timeout. That 0 is the errorNo that AjaxCallBack documents.
		int code = 0;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			code = conn.getResponseCode();
			// For example, a 404 reaches onFailure with errorNo 404 and a message such as HTTP 404
			// Not Found.
			if (code < 200 || code >= 300) {
				String message = conn.getResponseMessage();
				conn.disconnect();
				throw new IOException("HTTP " + code + " " + message);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				text.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			success(text.toString("UTF-8"));
		} catch (Exception e) {
			failure(e, code);
		}
	}

	@SuppressWarnings("unchecked")
	private void success(final String result) {
		MAIN.post(new Runnable() {
			public void run() {
				if (callBack != null) {
					// The String goes through an unchecked cast, so a callback whose T is not
					// String fails with ClassCastException when onSuccess is entered.
					callBack.onSuccess((T) result);
				}
			}
		});
	}

	private void failure(final Throwable t, final int code) {
		MAIN.post(new Runnable() {
			public void run() {
				if (callBack != null) {
					// String.valueOf turns a null exception message into the text null.
					callBack.onFailure(t, code, String.valueOf(t.getMessage()));
				}
			}
		});
	}
}
