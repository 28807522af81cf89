/*
 * Attaches a TextWatcher that rewrites a phone field into 3-4-4 groups after every edit.
 * afterTextChanged keeps at most 11 digits, puts a space before the 4th and 8th digit, and
 * replaces the whole text only when that differs from what is shown. The selfChange flag makes the
 * nested afterTextChanged call, fired by the replace, return at once. The cursor is then set after
 * the same number of digits it followed before the rewrite.
 */
package com.talnevel.xs.core.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框格式化。
 */
public class EditFormatUtil {

    /**
     * 手机号按 3-4-4 加空格显示："13812345678" 显示为 "138 1234 5678"。Callers read the number back
     * without the spaces. Non-digits are dropped and at most 11 digits are kept.
     */
    public static void phoneNumAddSpace(final EditText editText) {
        // A null field gets no watcher.
        if (editText == null) {
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            private boolean selfChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (selfChange) {
                    return;
                }
                String raw = s.toString();
                StringBuilder digits = new StringBuilder();
                for (int i = 0; i < raw.length() && digits.length() < 11; i++) {
                    char c = raw.charAt(i);
                    if (c >= '0' && c <= '9') {
                        digits.append(c);
                    }
                }
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Spaces go before index 3 and 7 only, so "1381234" gives "138 1234" and no
                    // trailing space is ever added.
                    if (i == 3 || i == 7) {
                        formatted.append(' ');
                    }
                    formatted.append(digits.charAt(i));
                }
                String result = formatted.toString();
                // After a rewrite the text already equals its formatted form, so later calls with
                // unchanged text neither replace it nor move the cursor.
                if (!result.equals(raw)) {
                    // Digits before the cursor decide where the cursor goes after reformatting.
                    int cursor = editText.getSelectionEnd();
                    int digitsBefore = 0;
                    for (int i = 0; i < Math.min(cursor, raw.length()); i++) {
                        char c = raw.charAt(i);
                        if (c >= '0' && c <= '9') {
                            digitsBefore++;
                        }
                    }
                    int newCursor = 0;
                    int seen = 0;
                    // Walks the formatted text until digitsBefore digits are passed: with the
                    // cursor at the end of raw "13812" (5 digits), it stops at index 6 of "138
                    // 12", just after the 2.
                    while (newCursor < result.length() && seen < digitsBefore) {
                        if (result.charAt(newCursor) != ' ') {
                            seen++;
                        }
                        newCursor++;
                    }
                    selfChange = true;
                    s.replace(0, s.length(), result);
                    selfChange = false;
                    editText.setSelection(Math.min(newCursor, editText.getText().length()));
                }
            }
        });
    }
}
