/*
 * Keeps a static reference to the application instance, set in onCreate, so getApp returns null
 * before then.
 */
package com.talnevel.xs.core;

import androidx.multidex.MultiDexApplication;

public class BaseApp extends MultiDexApplication {
  private static BaseApp application;  //静态单例

  public static synchronized BaseApp getApp() { //获取单例
    return application;
  }

  @Override
  public void onCreate() {  //程序的入口
    super.onCreate();
    application = this;
  }
}
