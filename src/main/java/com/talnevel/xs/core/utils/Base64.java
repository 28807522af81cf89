package com.talnevel.xs.core.utils;

/** Base64 text of keys (line breaks allowed). */
public final class Base64 {
  public static byte[] decode(String text) {
    // DEFAULT accepts line breaks in the text. Invalid base64 throws IllegalArgumentException.
    return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
  }
}
