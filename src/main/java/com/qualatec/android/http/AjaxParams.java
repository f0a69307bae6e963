/*
 * Collects parameters in a LinkedHashMap and serializes them in insertion order with UTF-8 URL
 * encoding. FinalHttp uses the same text as either a query string or a form body.
 */
package com.qualatec.android.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put; sent as a query string or a form body.
 */
public class AjaxParams {
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		if (key != null) {
			// Null keys are dropped and null values are sent as empty. Putting a key again
			// replaces its value but keeps its first position.
			urlParams.put(key, value == null ? "" : value);
		}
	}

	/**
	 * URL-encoded "key=value&..." text.
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// URLEncoder encodes spaces as +, so key q with value a b gives q=a+b.
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
