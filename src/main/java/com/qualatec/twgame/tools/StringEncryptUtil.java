/*
 * Two static helpers for server traffic: a keyed MD5 signature over sorted parameters, and AES
 * decryption of Base64 text. Neither method throws. Both return an empty string when the platform
 * call fails, so a caller cannot tell a failure from an empty result.
 */
package com.qualatec.twgame.tools;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名与解密: 服务端数据为 AES/ECB/PKCS5Padding 加密后的Base64串, 密钥为16或32位字符串
 */
public class StringEncryptUtil {

	/**
	 * 按键排序后拼接 k=v&...&key=签名键, 取MD5(32位小写)
	 */
	public static String createMd5Sign(String key, TreeMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// TreeMap iteration gives ascending key order, so {b=2, a=1} with key k signs
			// "a=1&b=2&key=k". A null value adds an empty string.
			sb.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue()).append("&");
		}
		sb.append("key=").append(key);
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes positive, so each of the 16 digest bytes
				// becomes exactly two hex digits, 32 in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * AES解密, 失败时返回""
	 */
	public static String decryptStr(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			// The key string's UTF-8 bytes are used directly as the AES key. Their length must be
			// 16, 24 or 32, or init throws and "" is returned.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			LogUtils.w("decryptStr failed");
			return "";
		}
	}
}
