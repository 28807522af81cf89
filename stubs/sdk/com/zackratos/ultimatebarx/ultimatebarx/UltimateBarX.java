// Stand-in for UltimateBarX's com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX (not served by
// any registry): a builder that sets an activity's status bar or navigation bar. Each get() starts
// from BarConfig's defaults (fitWindow true, transparent, not light). Applying one bar lets the
// window draw under that bar (FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and the LAYOUT_* system UI flags),
// sets the bar's colour and light flag on the window, and pads the window's content view by the
// bar's height when fitWindow, or not at all when the content may run under the bar.
package com.zackratos.ultimatebarx.ultimatebarx;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig;

public class UltimateBarX {
    private final FragmentActivity activity;
    private final BarConfig config = BarConfig.newInstance();

    private UltimateBarX(FragmentActivity activity) {
        this.activity = activity;
    }

    public static UltimateBarX get(FragmentActivity activity) {
        return new UltimateBarX(activity);
    }

    public UltimateBarX fitWindow(boolean fitWindow) {
        config.fitWindow(fitWindow);
        return this;
    }

    public UltimateBarX transparent() {
        config.transparent();
        return this;
    }

    public UltimateBarX colorRes(int colorRes) {
        config.colorRes(colorRes);
        return this;
    }

    public UltimateBarX config(BarConfig barConfig) {
        config.update(barConfig);
        return this;
    }

    public void applyStatusBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags = config.isLight() ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color());
        ViewGroup content = content();
        if (content != null) {
            content.setPadding(content.getPaddingLeft(),
                    config.isFitWindow() ? barHeight("status_bar_height") : 0,
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    public void applyNavigationBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = config.isLight() ? flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
        window.setNavigationBarColor(color());
        ViewGroup content = content();
        if (content != null) {
            content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(),
                    config.isFitWindow() ? barHeight("navigation_bar_height") : 0);
        }
    }

    private int color() {
        return config.getColorRes() != 0 ? ContextCompat.getColor(activity, config.getColorRes()) : Color.TRANSPARENT;
    }

    /** The window's content view, whose root no longer fits system windows itself. */
    private ViewGroup content() {
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setClipToPadding(false);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(false);
            }
        }
        return content;
    }

    private int barHeight(String name) {
        int id = activity.getResources().getIdentifier(name, "dimen", "android");
        return id != 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
