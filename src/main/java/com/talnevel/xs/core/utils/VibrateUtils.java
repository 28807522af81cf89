/*
 * Wraps the system Vibrator for one-shot vibration, pattern vibration and cancelling, looking the
 * service up from the given Context on every call.
 */
package com.talnevel.xs.core.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机用震动。需要加权限 android.permission.VIBRATE
 * <uses-permission android:name="android.permission.VIBRATE"/>
 */
public class VibrateUtils {
    /**
     * 震动milliseconds毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    public static void cancel(Context context) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Stops any vibration started by either vibrate method.
        vib.cancel();
    }


    /**
     * 按照指定的模式去震动
     * 比如: long[] pattern = { 100, 400, 100, 400 }; 会有节奏的震动
     * repeat: pattern 中开始重复的下标, 传入-1表示只震动一遍不重复
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern values alternate wait and vibrate times, starting with a wait. For example,
        // {100, 400, 100, 400} waits 100 ms, vibrates 400 ms, then does both once more.
        vib.vibrate(pattern, repeat);
    }

}
