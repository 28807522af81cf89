package com.zd.wfm;

/** Build constants of the app module: the product flavor this build is (dev, pre or production). */
public final class BuildConfig {
  public static final String FLAVOR = "production";
}
