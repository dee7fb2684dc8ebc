/*
 * Checks AesCipher.decrypt on a fixed ciphertext with a known plain text, and Base64Decoder.decode
 * on input with a line break, with one '=' pad and with no pad.
 */
package com.garvoza.client.lib.crypto;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {
    @Test
    public void decryptsOpensslOutput() throws Exception {
        // openssl enc -aes-256-cbc -K sha256("aes-test-key") -iv 0 -base64
        assertEquals("{\"name\":\"张三\"}", AesCipher.decrypt("aes-test-key", "6fZw2KpMu6KoSSPVMy3hAODPTF3cTdxxh4uD4ZBNcXo="));
    }

    @Test
    public void decodesBase64WithPaddingAndWhiteSpace() {
        // The newline inside the input is skipped. The next two cases cover a group ending in one
        // '=' and a full group with no padding.
        assertEquals("hello world", new String(Base64Decoder.decode("aGVsbG8g\nd29ybGQ="), StandardCharsets.UTF_8));
        assertEquals("hi", new String(Base64Decoder.decode("aGk="), StandardCharsets.UTF_8));
        assertEquals("abc", new String(Base64Decoder.decode("YWJj"), StandardCharsets.UTF_8));
    }
}
