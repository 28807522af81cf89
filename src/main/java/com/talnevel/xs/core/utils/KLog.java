/*
 * Wraps android.util.Log behind one static switch: every d, i, w and e call logs only after
 * init(true), and the one-argument forms use the tag "KLog". Messages pass through String.valueOf,
 * so a null message logs as "null".
 */
package com.talnevel.xs.core.utils;

import android.util.Log;

/** The app's log: android.util.Log with a default tag, silent until init(true). */
public final class KLog {
  private static final String TAG = "KLog";
  /**
   * False by default, so nothing is logged before init is called.
   */
  private static boolean enabled;

  public static void init(boolean showLog) {
    enabled = showLog;
  }

  public static void d(Object msg) { d(TAG, msg); }

  public static void d(String tag, Object msg) {
    if (enabled) Log.d(tag, String.valueOf(msg));
  }

  public static void i(Object msg) { i(TAG, msg); }

  public static void i(String tag, Object msg) {
    if (enabled) Log.i(tag, String.valueOf(msg));
  }

  public static void w(Object msg) { w(TAG, msg); }

  public static void w(String tag, Object msg) {
    if (enabled) Log.w(tag, String.valueOf(msg));
  }

  public static void e(Object msg) { e(TAG, msg); }

  public static void e(String tag, Object msg) {
    if (enabled) Log.e(tag, String.valueOf(msg));
  }
}
