/*
 * Checks that AESUtils decrypts its own ciphertext of mixed Chinese and ASCII text with a
 * 32-character key, and that MD5Encrypt gives the standard lowercase hex digest.
 */
package com.rentalia.android.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoTest {

    @Test
    public void aesDecryptsWhatItEncrypted() throws Exception {
        String key = "0a1b2c3d4e5f6g7h8i9j0k1l2m3n4o5p";
        String cipher = AESUtils.encrypt("兼职 part-time", key);
        assertNotEquals("兼职 part-time", cipher);
        assertEquals("兼职 part-time", AESUtils.decrypt(cipher, key));
    }

    @Test
    public void md5GivesTheKnownDigest() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Encrypt.encrypt("abc"));
        // Empty input is expected to give empty text, not the digest of no bytes.
        assertEquals("", MD5Encrypt.encrypt(""));
    }
}
