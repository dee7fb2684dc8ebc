/*
 * Builds request signatures as MD5 hex digests. sign concatenates its non-null arguments, while
 * signMap first puts the map into a canonical order with a TreeMap. Both feed their text to md5,
 * which encodes it as UTF-8 and formats each digest byte as two lowercase hex digits.
 */
package com.garvoza.client.base.storage.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signs: the lowercase hex MD5 of the values in order, or of a map's "key=value" pairs
 * sorted by key and joined by "&" (null values left out).
 */
public class SignUtil {
    public static String sign(String... values) {
        StringBuilder builder = new StringBuilder();
        // Null values are skipped, so sign("a", null, "b") and sign("a", "b") give the same
        // digest.
        for (String value : values) {
            if (value != null)
                builder.append(value);
        }
        return md5(builder.toString());
    }

    public static String signMap(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order, so the caller's map order does not
        // matter; a null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() == null)
                continue;
            // The separator goes only between pairs, so {b=2, a=1, c=null} becomes "a=1&b=2".
            if (builder.length() > 0)
                builder.append('&');
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return md5(builder.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}
