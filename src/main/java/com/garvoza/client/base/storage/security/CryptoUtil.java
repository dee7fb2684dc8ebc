/*
 * Wraps AesCipher.decrypt so that a null input or any GeneralSecurityException yields null instead
 * of an exception.
 */
package com.garvoza.client.base.storage.security;

import com.garvoza.client.lib.crypto.AesCipher;

import java.security.GeneralSecurityException;

/**
 * Decrypts values the app stores encrypted, such as the phone.
 */
public class CryptoUtil {
    public static final String DEFAULT_KEY = "cheyou_client_storage";

    public static String decrypt(String data, String key) {
        if (data == null)
            return null;
        try {
            return AesCipher.decrypt(key, data);
        } catch (GeneralSecurityException e) {
            // A failed decryption cannot be told apart from a null input, since both return null.
            return null;
        }
    }
}
