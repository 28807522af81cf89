// Stand-in for Meituan Walle's com.meituan.android.walle.WalleChannelReader (not served by any
// registry). Walle reads the channel written into the APK signing block; builds here write none,
// so the channel comes from the app's <meta-data android:name="walle.channel"> or, failing that,
// the system property "walle.channel" (e.g. -Dwalle.channel=huawei); null when neither is set.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class WalleChannelReader {
    private static final String KEY = "walle.channel";

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(KEY);
                if (value != null && !value.toString().isEmpty()) {
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through to the system property
        }
        String property = System.getProperty(KEY);
        return property == null || property.isEmpty() ? null : property;
    }
}
