package com.talnevel.xs.core.utils;

import com.talnevel.xs.core.BaseApp;
import com.zd.wfm.R;

/** Flavor settings: production or not, and the server's RSA public key (a resource setting). */
public final class FlavorUtil {
  /**
   * Starts as true; only setIsProduction changes it.
   */
  public static boolean isProduction = true;

  public static void setIsProduction(boolean production) {
    isProduction = production;
  }

  public static String getKey() {
    return BaseApp.getApp().getString(R.string.rsa_public_key);
  }
}
