/*
 * Reports whether an app is installed by scanning the installed package list for one fixed package
 * name. Both methods run the same linear search and differ only in that name.
 */
package com.talnevel.xs.core.utils

import android.content.Context
import android.content.pm.PackageInfo

 /**
  * 平台判断工具类
  */
 object PlatformUtils {
 
     /**
      * 判断QQ是否可用
      */
     fun isQQClientAvailable(context: Context): Boolean {
         val packageManager = context.packageManager
         // A null list or no exact match gives false; the first match returns true.
         val pinfo: List<PackageInfo>? = packageManager.getInstalledPackages(0)
         if (pinfo != null) {
             for (i in pinfo.indices) {
                 if ("com.tencent.mobileqq" == pinfo[i].packageName) {
                     return true
                 }
             }
         }
         return false
     }
 
     /**
      * 判断微信是否可用
      */
     fun isWXClientAvailable(context: Context): Boolean {
         val packageManager = context.packageManager
         val pinfo: List<PackageInfo>? = packageManager.getInstalledPackages(0)
         if (pinfo != null) {
             for (i in pinfo.indices) {
                 if ("com.tencent.mm" == pinfo[i].packageName) {
                     return true
                 }
             }
         }
         return false
     }
 
 }
