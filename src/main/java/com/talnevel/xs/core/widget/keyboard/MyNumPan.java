/*
 * Builds a keypad of TextView keys, row by row, that edits a bound EditText directly while the
 * system keyboard stays closed. Key taps go through onKey, which appends or deletes at the end of
 * the field's Editable. Each text change reaches the shared watcher, which reports the whole text
 * to the OnAutomaticListener and runs the complete listener once the length reaches maxLength.
 * Digit and delete keys need bindEditText first, but the complete key works without a bound field.
 */
package com.talnevel.xs.core.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.xs.core.widget.OnAutomaticListener;

/**
 * 支付密码数字键盘（默认）：0-9、删除和“完成”，输入到 bindEditText 绑定的输入框（不弹系统输入法）。
 * Every change of the field's text is passed to the OnAutomaticListener; the complete listener
 * runs when 完成 is pressed or the field reaches {@link #PWD_LENGTH} characters.
 */
public class MyNumPan extends LinearLayout {

    /**
     * Default length cap used by the three-argument constructor; subclasses pass their own
     * maxLength.
     */
    public static final int PWD_LENGTH = 6;

    public interface OnCompleteListener {
        void onComplete();
    }

    static final String DELETE = "⌫";

    /** The key that runs the complete listener, and the most characters the field takes. */
    private final String done;
    private final int maxLength;

    private EditText editText;
    private OnAutomaticListener automaticListener;
    private OnCompleteListener completeListener;

    /**
     * One watcher instance is shared, so bindEditText can detach it from the previous field by
     * identity.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (automaticListener != null) {
                automaticListener.onAutomatic(s.toString());
            }
            // Runs after onAutomatic, so that listener has the full text before completion runs;
            // >= also fires for text longer than maxLength set on the field outside the pad.
            if (s.length() >= maxLength && completeListener != null) {
                completeListener.onComplete();
            }
        }
    };

    public MyNumPan(Context context) {
        this(context, null);
    }

    public MyNumPan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyNumPan(Context context, AttributeSet attrs, int defStyleAttr) {
        // Four rows of three keys: digits in phone order, with the complete key bottom-left and
        // delete bottom-right.
        this(context, attrs, defStyleAttr, new String[][]{{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"完成", "0", DELETE}}, "完成", PWD_LENGTH);
    }

    /** A pad of the given rows of keys, done being the complete key's label. */
    protected MyNumPan(Context context, AttributeSet attrs, int defStyleAttr, String[][] rows, String done, int maxLength) {
        super(context, attrs, defStyleAttr);
        this.done = done;
        this.maxLength = maxLength;
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        int pad = dp(3);
        setPadding(pad, pad, pad, pad);
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                // Width 0 with weight 1 splits each row evenly among its keys, so each of three
                // keys gets a third of the row.
                LayoutParams lp = new LayoutParams(0, dp(50), 1f);
                lp.setMargins(pad, pad, pad, pad);
                row.addView(keyView(context, key), lp);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void bindEditText(EditText et) {
        if (editText != null) {
            editText.removeTextChangedListener(watcher);
        }
        editText = et;
        // Null only unbinds; digit and delete keys then do nothing.
        if (et != null) {
            // The system keyboard must not open for the password field.
            et.setShowSoftInputOnFocus(false);
            et.addTextChangedListener(watcher);
        }
    }

    public void setOnAutomaticListener(OnAutomaticListener listener) {
        automaticListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        completeListener = listener;
    }

    private TextView keyView(Context context, final String key) {
        TextView tv = new TextView(context);
        tv.setText(key);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF1A1A1A);
        // Single-character labels other than delete, which are the digits, get 22sp; the complete
        // label and the delete glyph get 16sp.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() == 1 && !DELETE.equals(key) ? 22 : 16);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(5));
        // Complete and delete keys get a different fill from the white digit keys.
        bg.setColor(done.equals(key) || DELETE.equals(key) ? 0xFFADB3BC : Color.WHITE);
        tv.setBackground(bg);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onKey(key);
            }
        });
        return tv;
    }

    private void onKey(String key) {
        // Checked before the field so completion runs even with no bound field.
        if (done.equals(key)) {
            if (completeListener != null) {
                completeListener.onComplete();
            }
            return;
        }
        if (editText == null) {
            return;
        }
        // Edits always go to the end of the Editable, whatever the cursor position, and each one
        // fires the watcher: with 5 characters, pressing 7 makes the length 6, so onAutomatic and
        // then onComplete run.
        Editable text = editText.getText();
        if (DELETE.equals(key)) {
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else if (text.length() < maxLength) {
            text.append(key);
        }
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 50dp at density 2.75 gives 137.5 + 0.5 = 138.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
