/*
 * Has a single stateless method. It hashes the key string, builds an AES key from the 16-byte
 * digest and decrypts the Base64-decoded text. It returns the raw bytes, which the caller must
 * decode itself.
 */
package com.quasarix.otoreport.library;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens the server's encrypted texts: Base64 of AES/ECB/PKCS5Padding under the 16-byte MD5 of the
 * key.
 */
public class CryptoHelper {

    public byte[] decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 always yields 16 bytes, so a key string of any length makes a valid 128-bit AES key.
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        // Malformed Base64 and padding failures throw, and the exception goes to the caller.
        return cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
    }
}
