/*
 * Wraps a single CodeEditText that fills the frame's width and turns its text changes into a
 * complete/incomplete signal for one Listener. getEt hands out the inner field, and getText and
 * clear read and reset its text.
 */
package com.talnevel.xs.core.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * 短信验证码输入：6 个格子（{@link CodeEditText}），用系统数字键盘输入。The listener gets true
 * each time the code reaches 6 digits and false on any other change.
 */
public class VerificationCodeViewEx extends FrameLayout {

    public interface Listener {
        void onChange(boolean isComplete);
    }

    private final CodeEditText et;
    private Listener listener;

    public VerificationCodeViewEx(Context context) {
        this(context, null);
    }

    public VerificationCodeViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        et = new CodeEditText(context);
        addView(et, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // CodeEditText caps the text at CELL_COUNT, so equality means complete;
                    // deleting from 6 digits to 5 reports false.
                    listener.onChange(s.length() == CodeEditText.CELL_COUNT);
                }
            }
        });
    }

    /** The input field (for showing / hiding the keyboard). */
    public EditText getEt() {
        return et;
    }

    /** The digits entered so far. */
    public String getText() {
        return et.getText().toString();
    }

    public void setListener(Listener listener) {
        // Replaces any previous listener; null stops the notifications.
        this.listener = listener;
    }

    public void clear() {
        // setText goes through the watcher, so a set listener is told false.
        et.setText("");
    }
}
