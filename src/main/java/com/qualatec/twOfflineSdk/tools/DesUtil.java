/*
 * Encrypts and decrypts strings with 3DES for stored content. Both sides must use the same key
 * string, and the cipher text is Base64 without line breaks.
 */
package com.qualatec.twOfflineSdk.tools;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云存储内容的3DES加解密(DESede/ECB/PKCS5Padding，密钥取UTF-8字节补0或截断到24字节，密文Base64)
 */
public class DesUtil {

	public static String encrypt3des(String plain, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt3des(String cipherText, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		// Text that encrypt3des did not produce with this key can fail the Base64 or padding step
		// and throw.
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
	}

	private static SecretKeySpec getKey(String key) throws Exception {
		return new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede");
	}
}
