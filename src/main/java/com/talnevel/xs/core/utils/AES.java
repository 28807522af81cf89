package com.talnevel.xs.core.utils;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding. Request bodies are encrypted with the MD5 of their JSON as the key
 * (encrypt/decrypt); pay passwords travel as base64 text keyed by a string (encryptString).
 */
public final class AES {
  /**
   * ECB uses no IV, so encrypt and decrypt need only the key.
   */
  private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

  private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    // The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException. An MD5 digest gives
    // 16 bytes.
    cipher.init(mode, new SecretKeySpec(key, "AES"));
    return cipher.doFinal(data);
  }

  public static byte[] encrypt(String data, byte[] key) throws Exception {
    return run(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), key);
  }

  public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
    return run(Cipher.DECRYPT_MODE, data, key);
  }

  public static String encryptString(String data, String key) throws Exception {
    // NO_WRAP gives a single line of text; decryptString expects the same form.
    return android.util.Base64.encodeToString(encrypt(data, key.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
  }

  public static String decryptString(String data, String key) throws Exception {
    byte[] plain = decrypt(android.util.Base64.decode(data, android.util.Base64.NO_WRAP), key.getBytes(StandardCharsets.UTF_8));
    return new String(plain, StandardCharsets.UTF_8);
  }
}
