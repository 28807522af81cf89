/*
 * Gives one identifier per device or install: the system ANDROID_ID when it is usable, otherwise a
 * random id kept in private preferences so that later calls return the same value.
 */
package com.yuyh.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备相关的小工具。
 */
public class Utils {

    private static final String PREFS = "device_id";
    private static final String KEY_UUID = "udid";
    /** ANDROID_ID that many old devices share, so it cannot identify one. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    /**
     * 设备唯一标识：ANDROID_ID；取不到（或是已知的重复值）时生成一个 UUID 并保存，之后一直返回它。
     */
    @SuppressLint("HardwareIds")
    public static String getUDID(Context context) {
        String androidId = null;
        try {
            // A failure here counts as a missing id, so the stored fallback is used.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            // 32 hex characters once the dashes are removed; apply writes it in the background,
            // and it lasts until the app's data is cleared.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
