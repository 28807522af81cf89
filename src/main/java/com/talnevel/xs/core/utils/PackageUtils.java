/*
 * Tells whether a package is installed by asking PackageManager for its ApplicationInfo: success
 * gives true and NameNotFoundException gives false. A null context or a null or empty name gives
 * false without asking.
 */
package com.talnevel.xs.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 已安装应用检查。
 */
public class PackageUtils {

    /**
     * packageName 对应的应用是否已安装。
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
