/*
 * Builds VIEW Intents for this app's market page or for a url in a browser. Both carry
 * FLAG_ACTIVITY_NEW_TASK, so they can be started from the application context.
 */
package com.talnevel.xs.core.utils;

import android.content.Intent;
import android.net.Uri;

import com.talnevel.xs.core.App;

/**
 * 应用市场 / 浏览器下载跳转。
 */
public class AppMarketUtil {

    /**
     * 打开本应用在应用市场详情页的 Intent；设备上没有能处理 market:// 的应用市场时为 null。
     */
    public static Intent getAppStoreIntent() {
        App app = App.Companion.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the market Intent is checked for a handler, so callers must handle null; the
        // browser Intent is returned unchecked.
        return intent.resolveActivity(app.getPackageManager()) != null ? intent : null;
    }

    /**
     * 用浏览器打开 url 的 Intent。
     */
    public static Intent getAppBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
