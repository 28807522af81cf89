package com.yuyh.library;

import android.content.Context;

/** Holds the application context for the library's helpers. */
public final class AppUtils {
  private static Context appContext;

  public static void init(Context context) {
    // The application context is kept, so an activity passed in is not held by the static field.
    appContext = context.getApplicationContext();
  }

  public static Context getAppContext() {
    // Null until init has run.
    return appContext;
  }
}
