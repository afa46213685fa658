package com.rentalia.android.base.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
	
	/**
	 * AES解密
	 * </p>
	 * @param source
	 * @param key
	 * @return String
	 * @throws Exception
	 */
	public static String decrypt(String source, String key) throws Exception{
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, getKey(key));
		byte[] dd = hex2byte(source);
		return new String(cipher.doFinal(dd));
	}
	
	/**
	 * AES加密
	 * </p>
	 * @param plainText
	 * @param key
	 * @return String
	 * @throws Exception
	 */
	public static String encrypt(String plainText, String key) throws Exception{
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
		byte[] dd = cipher.doFinal(plainText.getBytes());
		return byte2hex(dd).toLowerCase();
	}
	
	private static SecretKeySpec getKey(String key) throws Exception{
		StringBuffer _key = new StringBuffer(key);
		StringBuffer dd = new StringBuffer();
		for(int i = 0; i < _key.length(); i++){
			if(i % 2 == 0)dd.append(_key.substring(i, i + 1));
		}
		byte[] dda = dd.toString().getBytes("ASCII");
		SecretKeySpec skc = new SecretKeySpec(dda, "AES");
		return skc;
	}
	
	private static byte[] hex2byte(String source){
		int len = source.length();
		byte[] dd = new byte[len / 2];
		for(int i = 0; i != len / 2; i ++){
			dd[i] = (byte) Integer.parseInt(source.substring(i * 2, i * 2 + 2), 16);
		}
		return dd;
	}
	
	private static String byte2hex(byte[] b){
		String dd = "";
		String d;
		for(int i = 0; i < b.length; i++){
			d = Integer.toHexString(b[i] & 0xFF);
			if(d.length() == 1)dd += "0" + d;
			else dd += d;
		}
		return dd.toUpperCase();
	}
	
}
