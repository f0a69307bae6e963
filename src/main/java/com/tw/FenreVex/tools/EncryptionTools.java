/*
 * Encrypts and decrypts with the same fixed-key DES-CBC scheme and hex converters as Des, but has
 * no caller-key variants. It also hashes strings with MD5 to lowercase hex and reads an
 * InputStream fully into a byte array. encrypt produces uppercase hex through bytesToString, while
 * the MD5 path produces lowercase hex through bytesToHexString. decrypt accepts hex in either
 * case.
 */
package com.tw.FenreVex.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionTools {
	/**
	 * DES 加密解密算法
	 * 
	 */
	private static final String algorithm = "DES/CBC/PKCS5Padding";
	private static final String baseAlgorithm = "DES";
	private static final String encoding = "utf-8";
	private static final String desKey = "CHANGEME";
	private static final byte[] iv = { 1, 2, 3, 4, 5, 6, 7, 8 };

	/**
	 * 十六进制字符串转字节数组
	 */

	private static byte[] StringToBytes(String data) {
		// An odd-length input silently drops its last character, which usually leaves decrypt a
		// byte count the cipher rejects.
		int j = data.length() / 2;
		byte[] iByte = new byte[j];
		for (int i = 0; i < data.length() / 2; i++) {
			int num = 0;
			int I1 = 0;
			int I2 = 0;
			I1 = data.charAt(i * 2);
			I2 = data.charAt(i * 2 + 1);
			//0-9\A-F\a-f   48-57    65-70   97-102  
			if (I1 >= 48 && I1 <= 57)
				I1 = I1 - 48;
			else if(I1 >= 65 && I1 <=70)
				I1 = I1 - 65 +10;
			else if(I1 >= 97 && I1 <= 102)
				I1 = I1 - 97 + 10;
			else I1 = 0;
			if (I2 >= 48 && I2 <= 57)
				I2 = I2 - 48;
			else if(I2 >= 65 && I2 <=70)
				I2 = I2 - 65 +10;
			else if(I2 >= 97 && I2 <= 102)
				I2 = I2 - 97 + 10;
			else {
				// an invalid low digit zeroes the whole byte
				I1 = 0;
				I2 = 0;
			}
			// For example, "ff" gives 15 * 16 + 15 = 255, which shortToByte stores as -1.
			num = I1 * 16 + I2; 
			iByte[i] = shortToByte((short) num);
		}
		return iByte;
	}
	public static short byteToShort(byte data)  
    {  
        // Converts a signed byte to 0 to 255; for example, -1 becomes 127 + 128 = 255.
        if ((data & 128) == 0)  
            return data;  
        else  return (short)((short)(data & 0x7F) + 128);  
    }  
	
	public static String bytesToHexString(byte[] bytes) {
		String returnStr = "";
		for (int i = 0; i < bytes.length; i++) {
			// The & 0xFF turns -93 into 163, giving "a3"; values below 16, such as 5, get a
			// leading "0" so every byte takes two characters.
			String tmp = Integer.toHexString(bytes[i] & 0xFF);
			if (tmp.length() == 1) {
				returnStr += "0";
			}
			returnStr +=  tmp;
		}
		// Integer.toHexString already emits lowercase, so this call does not change the text.
		return returnStr.toLowerCase();
	}
	private static String bytesToString(byte[] bytes){
		String result = new String("");
		int temp;
		char b;
		char a;
		for(int i = 0; i < bytes.length; i++){
			temp = byteToShort(bytes[i]);
			int temp1 = (short)(temp & 0xf);
			// Splits the value into nibbles; 0x5C gives temp2 = 5 ('5') and temp1 = 12 ('C').
			int temp2 = (short)((short)(temp &0xf0) >> 4);
			if( temp2 >= 0 && temp2 <= 9){
				b = (char) (temp2 + 48);
			}else{
				b = (char) (temp2 + 65 - 10);
				}
			if(temp1 >=0 && temp1 <= 9){
				a = (char)(temp1 + 48);
			}else{
				a = (char)(temp1 + 65 - 10);
			}
			result = result + b;
			result = result + a;
		}
		return result;
	}
	public static String decrypt(String data) throws Exception {
		byte[] databyte = StringToBytes(data);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, key, zeroIv);
		// Throws unless the decoded bytes are a non-empty multiple of 8 with valid padding for
		// this key.
		byte[] decryptedData = cipher.doFinal(databyte);

		return new String(decryptedData, encoding);
	}
	
	private static String encode(String algorithm, String str) {
		// A null input returns null rather than throwing. The bytes are always UTF-8, so the hash
		// does not depend on the platform charset.
		if (str == null) {
			return null;
		}
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			messageDigest.update(str.getBytes("UTF-8"));
			return bytesToHexString(messageDigest.digest());
		} catch (Exception e) {
			// Wraps checked failures such as an unknown algorithm as unchecked, so encodeByMD5
			// declares no exceptions.
			throw new RuntimeException(e);
		}
	}
	
	public static String encodeByMD5(String str) {
		// An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
		return encode("MD5", str);
	}
	
	public static String encrypt(String Data) throws Exception {
		// Encodes as UTF-8 before encrypting; a 3-byte string pads to 8 cipher bytes, giving 16
		// uppercase hex characters.
		byte[] data=Data.getBytes(encoding);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(desKey.getBytes(), baseAlgorithm);
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		byte[] icypher = cipher.doFinal(data);
		return bytesToString(icypher);
		
	}

	public static final byte[] input2byte(InputStream inStream)
			throws IOException {
		ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
		byte[] buff = new byte[100];
		int rc = 0;
		// Reads until end of stream in chunks of 100 bytes; the stream is not closed here and
		// stays the caller's to close.
		while ((rc = inStream.read(buff, 0, 100)) > 0) {
			swapStream.write(buff, 0, rc);
		}
		return swapStream.toByteArray();
	}
	
	/**
	 * Keeps the low 8 bits; 200 becomes -56, the same bit pattern as (byte)200.
	 */
	private static byte shortToByte(short s){
		int temp1 = s & 0xff;
		if(temp1 <= 127) return (byte)temp1;
		temp1 -= 128;
		temp1 |= (byte) 128;
		return (byte) temp1;
	}
}
