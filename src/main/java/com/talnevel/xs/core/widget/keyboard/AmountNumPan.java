package com.talnevel.xs.core.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收款金额数字键盘：0-9、小数点、删除和“收款”，输入到 bindEditText 绑定的输入框（不弹系统输入法）；
 * keys go through the field's own input filters; the complete listener runs when 收款 is pressed.
 */
public class AmountNumPan extends LinearLayout {

    private static final String DELETE = "⌫";
    private static final String DONE = "收款";

    private EditText editText;
    private MyNumPan.OnCompleteListener completeListener;

    public AmountNumPan(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {".", "0", DELETE}, {DONE}};
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                LayoutParams lp = new LayoutParams(0, dp(50), 1f);
                lp.setMargins(pad, pad, pad, pad);
                row.addView(keyView(context, key), lp);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void bindEditText(EditText et) {
        editText = et;
        et.setShowSoftInputOnFocus(false);
    }

    public void setOnCompleteListener(MyNumPan.OnCompleteListener listener) {
        completeListener = listener;
    }

    private TextView keyView(Context context, final String key) {
        TextView tv = new TextView(context);
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(DONE.equals(key) ? Color.WHITE : 0xFF1A1A1A);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(5));
        bg.setColor(DONE.equals(key) ? 0xFF2B6AF2 : DELETE.equals(key) ? 0xFFADB3BC : Color.WHITE);
        tv.setBackground(bg);
        tv.setOnClickListener(v -> onKey(key));
        return tv;
    }

    private void onKey(String key) {
        if (DONE.equals(key)) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
        } else if (editText != null) {
            Editable text = editText.getText();
            if (!DELETE.equals(key)) {
                text.append(key);
            } else if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
