package com.yuyh.library.utils.data.safe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 over the UTF-8 bytes of a text: the 16 raw digest bytes. */
public final class MD5 {
  public static byte[] md5(String text) {
    try {
      // A null text throws NullPointerException.
      return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide MD5, so this is not expected.
      throw new IllegalStateException(e);
    }
  }
}
