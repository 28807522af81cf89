package com.talnevel.xs.core;

/** Build-time environment of the core module: EnvironmentManager.init() picks its hosts from it. */
public final class BuildConfig {
  public static final String DEV = "dev";
  public static final String PRE = "pre";
  public static final String PRODUCTION = "production";
  public static final String currentEnvironment = PRODUCTION;
}
