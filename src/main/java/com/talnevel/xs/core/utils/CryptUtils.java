/*
 * Hex-encodes the bytes returned by MD5.md5(text), two lowercase digits per byte.
 */
package com.talnevel.xs.core.utils;

import com.yuyh.library.utils.data.safe.MD5;

/** Digests as lowercase hex text. */
public final class CryptUtils {
  public static String encryptToMD5(String text) {
    StringBuilder hex = new StringBuilder();
    for (byte b : MD5.md5(text)) hex.append(String.format("%02x", b & 0xff));
    return hex.toString();
  }
}
