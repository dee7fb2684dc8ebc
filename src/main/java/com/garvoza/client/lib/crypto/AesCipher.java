/*
 * Decrypts Base64 text with AES in CBC mode under a key derived from a caller-supplied string.
 * decrypt hashes that string with SHA-256 to get the key, decodes the input through Base64Decoder,
 * and runs aesCbcDecrypt with the shared IV. It then turns the plaintext bytes into a UTF-8
 * string.
 */
package com.garvoza.client.lib.crypto;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 解密工具类
 */
public final class AesCipher {
  /**
   * IV shared by every decrypt call; its 16 bytes match the AES block size that CBC requires.
   */
  private static final byte[] emptyIv = new byte[16];

  public static boolean enabled;

  /**
   * SHA-256 always yields 32 bytes, so any user_id, of any length, produces a key of AES-256 size.
   */
  private static SecretKeySpec deriveKey(String user_id) throws NoSuchAlgorithmException,
      UnsupportedEncodingException {
    MessageDigest hasher = MessageDigest.getInstance("SHA-256");
    byte[] data = user_id.getBytes("UTF-8");
    hasher.update(data, 0, data.length);
    byte[] bkey = hasher.digest();
    SecretKeySpec key = new SecretKeySpec(bkey, "AES");
    return key;
  }

  /**
   * 返回解密后的数据
   * 
   * @param user_id 用于生成密钥的字符串
   * @param data 需要解密的 Base64 数据
   * @return 解密后的数据
   * @throws GeneralSecurityException
   */
  public static String decrypt(String user_id, String data) throws GeneralSecurityException {
    try {
      SecretKeySpec key = deriveKey(user_id);
      byte[] raw_data = Base64Decoder.decode(data);
      byte[] decrypted = aesCbcDecrypt(key, emptyIv, raw_data);
      return new String(decrypted, "UTF-8");
    } catch (UnsupportedEncodingException exn) {
      // Rewrapped so callers only need to handle the one checked exception type declared by
      // decrypt.
      throw new GeneralSecurityException(exn);
    }
  }

  /**
   * 返回解密后数据
   * 
   * @param key 密钥
   * @param iv 初始向量
   * @param cipherText 需要解密的数据
   * @return 返回解密后的数据
   * @throws GeneralSecurityException 解密错误
   */
  public static byte[] aesCbcDecrypt(SecretKeySpec key, byte[] iv, byte[] cipherText)
      throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
    // A wrong key, IV or corrupted input usually surfaces here as a padding error, which is a
    // GeneralSecurityException.
    byte[] plaintext = cipher.doFinal(cipherText);
    return plaintext;
  }

}
