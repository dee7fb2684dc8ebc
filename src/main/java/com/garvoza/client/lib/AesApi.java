package com.garvoza.client.lib;

import android.util.Base64;

import com.garvoza.client.lib.crypto.AesCipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The API protocol's AES: request values are encrypted and response data decrypted with one key.
 */
public class AesApi {
    private static final String KEY = "cheyou_client_api";
    private static final AesApi INSTANCE = new AesApi();

    public static AesApi getInstance() {
        return INSTANCE;
    }

    /**
     * The mirror of AesCipher.decrypt: key from SHA-256, AES/CBC with a zero IV, Base64 text.
     */
    public String aesEncrypt(String text) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String aesDecrypt(String data) throws IOException {
        try {
            return AesCipher.decrypt(KEY, data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
