/*
 * Decides whether an activity should treat the screen as having a visible navigation bar, and
 * measures how tall that bar is. hasNavigationBar combines a reflective query of the system window
 * manager service with ImmersionBar's check, then vetoes a positive result when
 * navigationGestureEnabled finds the brand's gesture setting switched on. The setting key comes
 * from getDeviceInfo, which maps Build.BRAND to a settings name. No state is kept between calls.
 */
package com.talnevel.xs.core.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

public class NavigationBarUtils {
    /**
     * Reaches the hidden WindowManagerGlobal service through reflection and asks it for
     * hasNavigationBar; any failure on the way, such as a missing class or method or denied
     * access, is caught and printed, so the result falls back to false instead of throwing.
     */
    public static boolean deviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method getWmService = windowManagerGlobalClass.getDeclaredMethod("getWindowManagerService");
            getWmService.setAccessible(true);
            Object windowManagerService = getWmService.invoke(null);
            Method hasNavigationBarMethod = windowManagerService.getClass().getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (Boolean) hasNavigationBarMethod.invoke(windowManagerService);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return hasNavigationBar;
    }
    /**
     * 按手机品牌返回全面屏手势开关对应的系统设置键
     */
    private static String getDeviceInfo() {
        // Default key for brands not listed below; Sony, google and OnePlus also set this same
        // value explicitly.
        String displaySettingsString = "navigation_mode";
        String brand = Build.BRAND;
        KLog.d("手机brand= " + brand);
        // An empty brand returns the Huawei key rather than the default.
        if (TextUtils.isEmpty(brand))
            return "navigationbar_is_min";
        if (Build.BRAND.equalsIgnoreCase("HUAWEI") || "HONOR".equals(Build.BRAND)) {
            //HONOR为华为荣耀
            displaySettingsString = "navigationbar_is_min";
        } else if (Build.BRAND.equalsIgnoreCase("XIAOMI")) {
            displaySettingsString = "force_fsg_nav_bar";
        } else if (Build.BRAND.equalsIgnoreCase("VIVO")) {
            displaySettingsString = "navigation_gesture_on";
        } else if (Build.BRAND.equalsIgnoreCase("OPPO") || "realme".equalsIgnoreCase(Build.BRAND) || "Redmi".equals(Build.BRAND)) {
            displaySettingsString = "hide_navigationbar_enable";
        } else if (Build.BRAND.equalsIgnoreCase("Sony")) {
            displaySettingsString = "navigation_mode";
        } else if (Build.BRAND.equalsIgnoreCase("google")) {
            displaySettingsString = "navigation_mode";
        } else if (Build.BRAND.equalsIgnoreCase("OnePlus")) {
            //ONEPLUS（一加）
            displaySettingsString = "navigation_mode";
        } else if (Build.BRAND.equalsIgnoreCase("samsung")) {
            displaySettingsString = "navigationbar_hide_bar_enabled";
        } else if (Build.BRAND.equalsIgnoreCase("Nokia")) {
            // Nokia's key depends on the Android release: below 9.0 (P) uses one key, 9.0 and
            // later another.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {//9.0
                displaySettingsString = "navigation_bar_can_hiden";
            } else {
                displaySettingsString = "swipe_up_to_switch_apps_enabled";
            }
        }
        return displaySettingsString;
    }

    /**
     * Height is the full physical display height minus the bottom edge of the visible window
     * frame, so anything that shrinks the frame from below is counted. Example: real height 2340
     * with a visible bottom of 2214 gives 126, and a frame reaching 2340 gives 0.
     */
    public static int getNavigationBarRealHeight(Activity activity) {
        Window window = activity.getWindow();

        View decorView = window.getDecorView();

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        return (displayMetrics.heightPixels - rect.bottom);
    }


    public static boolean hasNavigationBar(Activity context) {
        boolean hasBar = ImmersionBar.hasNavigationBar(context);
        KLog.d("ImmersionBar.hasNavigationBar(context)= " + hasBar + "\n deviceHasNavigationBar() = " + deviceHasNavigationBar() + "\nnavigationGestureEnabled(context)= " + navigationGestureEnabled(context));
        // A bar counts only if either detector reports one and gesture navigation is off; both
        // checks run again here, separately from the logged values above.
        return (deviceHasNavigationBar() || ImmersionBar.hasNavigationBar(context)) && !navigationGestureEnabled(context);
    }


    /**
     * 判断手机是否开启全面屏手势
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean navigationGestureEnabled(Context context) {
        // A missing setting reads as 0, meaning gestures off. For the brands listed below, the
        // same key is read again from Settings.Secure and that value replaces the Global one.
        int val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        String brand = Build.BRAND;
        if (!TextUtils.isEmpty(brand)) {
            if (brand.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("Sony") || brand.equalsIgnoreCase("google") || brand.equalsIgnoreCase("OnePlus") || brand.equalsIgnoreCase("realme")) {
                val = Settings.Secure.getInt(context.getContentResolver(), getDeviceInfo(), 0);
            }
        }
        // Any nonzero value counts as enabled, not only 1.
        return val != 0;
    }
}
