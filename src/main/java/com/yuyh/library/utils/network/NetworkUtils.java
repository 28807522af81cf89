/*
 * Answers whether a location provider is switched on, using the context saved by AppUtils.init;
 * each failure path answers false.
 */
package com.yuyh.library.utils.network;

import android.content.Context;
import android.location.LocationManager;

import com.yuyh.library.AppUtils;

/**
 * 定位开关检查（使用 AppUtils 保存的应用 Context，不需要传参）。
 */
public class NetworkUtils {

    /**
     * GPS 或网络定位是否已打开；应用还没创建时为 false。
     */
    public static boolean isGpsEnabled() {
        Context context = AppUtils.getAppContext();
        // Null until AppUtils.init has run.
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider on is enough, so network location alone counts; any exception from the
        // query counts as off.
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }
}
