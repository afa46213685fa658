/*
 * Hashes a string with MD5 and returns the digest as lowercase hex. Null or empty input returns an
 * empty string without hashing.
 */
package com.rentalia.android.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encrypt {

    public static String encrypt(String srcCode) throws Exception {
        try {
            return (srcCode != null && srcCode.length() > 0) ? encode(srcCode, "MD5") : "";
        } catch (NoSuchAlgorithmException e) {
            throw e;
        }
    }

    private static String encode(String src, String algorithm) throws NoSuchAlgorithmException {
        // getBytes without an argument uses the platform default charset, so non-ASCII input
        // depends on that charset.
        byte[] unencodedBytes = src.getBytes();
        MessageDigest algo;
        algo = MessageDigest.getInstance(algorithm);
        algo.reset();
        algo.update(unencodedBytes);
        byte[] encodedBytes = algo.digest();

        StringBuffer stringBuffer = new StringBuffer();
        String hexString;
        for (int i = 0; i < encodedBytes.length; i++) {
            // The mask turns each byte into an unsigned value from 0 to 255. A single-digit result
            // such as 0x0A gives "a", which is padded to "0a", so the 16 digest bytes always yield
            // 32 characters.
            hexString = Integer.toHexString(0xFF & encodedBytes[i]);
            if (hexString.length() == 1) {
                stringBuffer.append('0');
            }
            stringBuffer.append(hexString);
        }
        return stringBuffer.toString();
    }

}
