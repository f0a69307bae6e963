/*
 * Stamps outgoing ad request beans and reads the answers. comJson copies the AdConfig fields and
 * the SIM's province and operator signs onto a bean, JsonToBean turns answer text into a BaseJson
 * subtype, and handleSuccess checks that bean's result code. handleSuccess needs the parsed bean,
 * so JsonToBean runs first.
 */
package com.qualatec.game.service;

import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.game.AdConfig;
import com.qualatec.game.bean.BaseReqBean;
import com.qualatec.game.bean.json.BaseJson;
import com.qualatec.game.tools.MoblieSignTools;
import com.tw.FenreVex.tools.EncryptionTools;

/**
 * Request and answer helpers of AdService's encrypted calls.
 */
public class ServiceUtils {

	/**
	 * Fills the common request fields from AdConfig and the SIM; returns the same bean.
	 */
	public static <T extends BaseReqBean> T comJson(Context context, T bean) {
		bean.setSdkverno(AdConfig.sdkverno);
		bean.setType(AdConfig.type);
		bean.setDevid(AdConfig.devid);
		bean.setTid(AdConfig.tid);
		bean.setAppid(AdConfig.appid);
		bean.setCid(AdConfig.cid);
		bean.setAreacode(MoblieSignTools.getProvinceSign(context));
		bean.setMobileoper(MoblieSignTools.getOperatorSign(context));
		return bean;
	}

	/**
	 * Parses an answer, decrypting it first when it is encrypted the way requests are; null when
	 * it is no such JSON.
	 */
	public static <T> T JsonToBean(String result, Class<T> clazz) {
		String json = result;
		// For example, 32 hex digits match and are decrypted, while a JSON object or 20 hex digits
		// do not match and are parsed as given.
		if (result != null && result.matches("([0-9A-Fa-f]{16})+")) {
			try {
				json = EncryptionTools.decrypt(result);
			} catch (Exception e) {
				// If decryption throws, json keeps the raw text and Gson gets that instead.
				e.printStackTrace();
			}
		}
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Whether the answer came with the success code "0000".
	 */
	public static boolean handleSuccess(Context context, BaseJson json) {
		return json != null && "0000".equals(json.getResultcode());
	}
}
