/*
 * Encrypts and decrypts strings with the platform's default AES cipher and carries the ciphertext
 * as hex text. encrypt returns lowercase hex, and decrypt parses the hex back into bytes before
 * decrypting. Both derive the key the same way through getKey, so a value only decrypts with the
 * same key string.
 */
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
		byte[] encrypted = hex2byte(source);
		return new String(cipher.doFinal(encrypted));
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
		byte[] encrypted = cipher.doFinal(plainText.getBytes());
		return byte2hex(encrypted).toLowerCase();
	}
	
	private static SecretKeySpec getKey(String key) throws Exception{
		// Only characters at even positions form the key, so a 32-character key string gives 16
		// ASCII bytes. The resulting length must be one that AES accepts, or init throws.
		StringBuffer keyText = new StringBuffer(key);
		StringBuffer evenChars = new StringBuffer();
		for(int i = 0; i < keyText.length(); i++){
			if(i % 2 == 0)evenChars.append(keyText.substring(i, i + 1));
		}
		byte[] keyBytes = evenChars.toString().getBytes("ASCII");
		return new SecretKeySpec(keyBytes, "AES");
	}
	
	private static byte[] hex2byte(String source){
		int len = source.length();
		byte[] bytes = new byte[len / 2];
		// Each pair of hex digits becomes one byte. An odd trailing digit is ignored because len /
		// 2 rounds down.
		for(int i = 0; i != len / 2; i ++){
			bytes[i] = (byte) Integer.parseInt(source.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}
	
	private static String byte2hex(byte[] b){
		String hex = "";
		String digits;
		for(int i = 0; i < b.length; i++){
			// Masking with 0xFF keeps negative bytes positive, and single digits get a leading
			// zero so every byte becomes exactly two characters.
			digits = Integer.toHexString(b[i] & 0xFF);
			if(digits.length() == 1)hex += "0" + digits;
			else hex += digits;
		}
		return hex.toUpperCase();
	}
	
}
