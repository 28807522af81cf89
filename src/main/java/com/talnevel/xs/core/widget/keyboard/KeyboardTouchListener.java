/*
 * Touch listener for EditTexts that sends taps to a KeyboardUtil when the finger lifts. If the
 * keyboard is already showing for this same field, the listener only rebinds it. Otherwise it
 * shows the keyboard with this listener's type and scroll. It always returns false, so the field
 * still handles the touch itself.
 */
package com.talnevel.xs.core.widget.keyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 点输入框时弹出应用内安全键盘（而不是系统输入法）。Returns false, so the field still takes
 * focus and places its cursor itself.
 */
public class KeyboardTouchListener implements View.OnTouchListener {

    /**
     * May be null; the listener then does nothing.
     */
    private final KeyboardUtil keyboardUtil;
    private final int keyboardType;
    private final int scrollTo;

    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
        this.scrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && keyboardUtil != null && v instanceof EditText) {
            EditText et = (EditText) v;
            // Same field with the keyboard showing: it only refocuses the field, with no rebuild
            // and no extra scroll.
            if (keyboardUtil.getKeyboardState() && keyboardUtil.getEd() == et) {
                keyboardUtil.setKeyBoardCursorNew(et);
            } else {
                // Another field, or a hidden keyboard: a full show, which may rebuild the keys for
                // keyboardType and scroll the root by scrollTo.
                keyboardUtil.showKeyBoardLayout(et, keyboardType, scrollTo);
            }
        }
        return false;
    }
}
