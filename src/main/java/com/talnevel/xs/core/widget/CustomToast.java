/*
 * Builds and shows centered toasts whose content comes from an inflated layout styled by a numeric
 * type code. makeText chooses the layout, background and icon for the type and hands most types to
 * showBelowTextIfNecessary, which may split long text over two lines. showToast is the app-wide
 * entry point: it posts to a main-thread handler and builds the toast from the static application
 * context. That field must be assigned before showToast runs.
 */
package com.talnevel.xs.core.widget;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.xs.core.utils.ScreenUtil;
import com.talnevel.xs.core.utils.ToastUtils;
import com.zd.wfm.R;

public class CustomToast extends Toast {

    /**
     * Type codes read by makeText. The switch there compares against the literals 1 to 6, not
     * these fields.
     */
    public static int SUCCESS = 1, WARNING = 2, ERROR = 3, INFO = 4, DEFAULT = 5, CONFUSING = 6;
    public static Application application;

    /**
     * Bound to the main looper, so showToast can be called from any thread while the toast is
     * still built and shown on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public CustomToast(Context context) {
        super(context);
    }

    //TYPE 类型
    public static Toast makeText(Context context, CharSequence text, int duration, int type) {
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        View v;
        // DEFAULT uses a text-only layout. Every other value, including unknown ones, uses the
        // icon layout.
        if (type == DEFAULT) {
            v = LayoutInflater.from(context).inflate(R.layout.custom_text_layout, null, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.custom_layout, null, false);
        }
        TextView toastText = v.findViewById(R.id.toast_text);
        LinearLayout toastLinearLayout = v.findViewById(R.id.toast_type);
        ImageView toastIcon = v.findViewById(R.id.toast_icon);
        toastText.setText(text);
        // Any type outside 1 to 6 matches no case, so it keeps the layout's own background and
        // icon and its text is never split.
        switch (type) {
            case 1:
                toastLinearLayout.setBackgroundResource(R.drawable.base_shape);
                toastIcon.setImageResource(R.drawable.icon_toast_success);
                showBelowTextIfNecessary(context, toastText, v, toastLinearLayout);
                break;
            case 2:
                toastLinearLayout.setBackgroundResource(R.drawable.base_shape);
                toastIcon.setImageResource(R.drawable.ic_pan_tool_black_24dp);
                showBelowTextIfNecessary(context, toastText, v, toastLinearLayout);
                break;
            case 3:
                toastLinearLayout.setBackgroundResource(R.drawable.base_shape);
                toastIcon.setImageResource(R.drawable.icon_toast_i);
                showBelowTextIfNecessary(context, toastText, v, toastLinearLayout);
                break;
            case 4:
                toastLinearLayout.setBackgroundResource(R.drawable.base_shape);
                toastIcon.setImageResource(R.drawable.icon_toast_i);
                showBelowTextIfNecessary(context, toastText, v, toastLinearLayout);
                break;
            // The text-only style hides the icon and skips the two-line split, so long DEFAULT
            // text stays on one line.
            case 5:
                toastLinearLayout.setBackgroundResource(R.drawable.base_text_shape);
                toastIcon.setVisibility(View.GONE);
                break;
            case 6:
                toastLinearLayout.setBackgroundResource(R.drawable.base_shape);
                toastIcon.setImageResource(R.drawable.ic_refresh_black_24dp);
                showBelowTextIfNecessary(context, toastText, v, toastLinearLayout);
                break;
        }
        toast.setView(v);
        return toast;
    }

    /**
     * Reads the text back from the view, so it must run after setText. Text longer than 8
     * characters puts its first 8 in toastText and the rest, of any length, in toast_text_below.
     * For example, "Saved successfully" (18 characters) becomes "Saved su" and "ccessfully". It
     * then sets both lines to 14sp with a 112dp minimum width and pads the container. Text of 8
     * characters or fewer leaves the layout unchanged.
     */
    private static void showBelowTextIfNecessary(Context context, TextView toastText, View v, LinearLayout toastLinearLayout) {
        String toast = toastText.getText().toString();
        if (TextUtils.isEmpty(toast)) {
            toast = "";
        }
        if (toast.length() > 8) {
            TextView toastTextBelow = v.findViewById(R.id.toast_text_below);
            toastTextBelow.setVisibility(View.VISIBLE);
            String firstText = toast.substring(0, 8);
            String endText = toast.substring(8);
            toastText.setPadding(0, ScreenUtil.dip2px(context, 12f), 0, 0);
            toastText.setText(firstText);
            toastTextBelow.setText(endText);
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            toastTextBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            toastText.setMinWidth(ScreenUtil.dip2px(context, 112f));
            toastTextBelow.setMinWidth(ScreenUtil.dip2px(context, 112f));
            toastLinearLayout.setPadding(ScreenUtil.dip2px(context, 17f), ScreenUtil.dip2px(context, 18f), ScreenUtil.dip2px(context, 17f), ScreenUtil.dip2px(context, 14f));
        }
    }

    /**
     * Always uses LENGTH_SHORT. The toast is created inside the posted runnable, so it is built on
     * the main thread.
     */
    public static void showToast(String msg, int toastType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = makeText(application, msg, Toast.LENGTH_SHORT, toastType);
                // Only on API levels 24 and 25 is the toast passed to ToastUtils.reflectTNHandler
                // before it is shown.
                if (Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
                    ToastUtils.reflectTNHandler(toast);
                }
                toast.show();
            }
        });
    }
}
