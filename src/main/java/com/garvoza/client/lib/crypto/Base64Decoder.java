/*
 * Decodes standard Base64 text into bytes. decode collects output in an in-memory stream that
 * decodeInto fills one four-character group at a time. Whitespace before each group is skipped,
 * and decoding stops at the first '=' padding. sextetValue maps each character to its 6-bit value
 * and throws a RuntimeException for any character outside the Base64 alphabet.
 */
package com.garvoza.client.lib.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Base64 解码 */
public class Base64Decoder {

  private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
       .toCharArray();

  /**
   * The offsets follow ASCII order, e.g. 'c' gives 26 + 99 - 97 = 28; '=' returns 0 so padding
   * adds no bits to the group.
   */
  static private int sextetValue(char c) {
    if (c >= 'A' && c <= 'Z') {
      return c - 65;
    } else if (c >= 'a' && c <= 'z') {
      return 26 + c - 97;
    } else if (c >= '0' && c <= '9') {
      return 26 + 26 + c - 48;
    } else {
      switch (c) {
        case '+':
          return 26 + 26 + 10;
        case '/':
          return 26 + 26 + 11;
        case '=':
          return 0;
      }
    }

    throw new RuntimeException("unexpected code: " + c);
  }

  /**
   * Decodes the given Base64 encoded String to a new byte array. The byte array holding the
   * decoded data is returned.
   */
  public static byte[] decode(String s) {

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      decodeInto(s, bos);
    } catch (IOException e) {
      throw new RuntimeException();
    }
    byte[] decodedBytes = bos.toByteArray();
    try {
      bos.close();
    } catch (IOException ex) {
      System.err.println("Error while decoding BASE64: " + ex.toString());
    }
    return decodedBytes;
  }

  private static void decodeInto(String base64, OutputStream bos) throws IOException {
    int len = base64.length();
    int i;
    char sepCh;
    int sepCo;
    for (int ii = 0; ii < len; ii += 4) {

      sepCo = 0;
      // Any character at or below ' ' counts as whitespace, so spaces and line breaks between
      // groups are skipped.
      for (i = ii; i < len; i++) {
        sepCh = base64.charAt(i);
        if (sepCh > ' ') break;
      }
      if (i == len) break; /* rest is white spaces only */
      // Four sextets pack into 24 bits, e.g. "TWFu" gives 19, 22, 5, 46, which yield the bytes 77,
      // 97, 110. Each group must be complete: fewer than four characters left makes charAt throw.
      int bits = (sextetValue(base64.charAt(i)) << 18) + (sextetValue(base64.charAt(i + 1)) << 12)
           + (sextetValue(base64.charAt(i + 2)) << 6) + (sextetValue(base64.charAt(i + 3)));
      bos.write((bits >> 16) & 255);
      // '=' in the third position leaves one byte and in the fourth leaves two; the loop ends
      // there, so anything after padding is ignored.
      if (base64.charAt(i + 2) == '=') break;
      bos.write((bits >> 8) & 255);
      if (base64.charAt(i + 3) == '=') break;
      bos.write((bits >> 0) & 255);
      // next quartet starts after the one just decoded
      ii = i;
    }
  }
}
