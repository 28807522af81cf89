/*
 * Inserts grouping spaces into an EditText as the user types: phone numbers as 3-4-4, ID card
 * numbers as 6-4-4 followed by the rest, and bank card numbers in groups of 4. beforeTextChanged
 * records the old length and space count and clears the buffer. onTextChanged copies the new text
 * into the buffer and uses isChanged to decide whether to reformat. afterTextChanged strips every
 * space, reinserts spaces at fixed indexes, writes the result back and moves the cursor past any
 * added spaces. The write-back re-enters all three callbacks, and isChanged makes that nested pass
 * do nothing.
 */
package com.talnevel.utilslib.widget.formatEditText;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文本格式化，目前支持手机号，银行卡号，身份证号，可拓展
 */
public class TextFormat implements TextWatcher {

    /**
     * 手机号码类型
     */
    public static final String PHONE = "phone";

    /**
     * 身份证号码类型
     */
    public static final String IDCARD = "idCard";

    /**
     * 银行卡号类型
     */
    public static final String BANKCARD = "bankCard";

    /**
     * Lint-only check that a String argument is one of the three type constants; SOURCE retention
     * keeps it out of the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({PHONE, IDCARD, BANKCARD})
    public @interface EditType {

    }

    private String type; // 类型

    /**
     * Text length before the edit, compared with onTextLength so callbacks where the length did
     * not change are skipped.
     */
    private int beforeTextLength = 0;
    private int onTextLength = 0;
    /**
     * Set by onTextChanged when afterTextChanged should reformat and cleared after the rewrite; a
     * true value on entry to onTextChanged marks the nested pass caused by setText.
     */
    private boolean isChanged = false;

    private int location = 0;// 记录光标的位置

    /**
     * Spaces in the text before the edit; the cursor is shifted only by the spaces added beyond
     * this count.
     */
    private int spaceNumber = 0; // 空格数量

    private EditText editText;

    /**
     * Created lazily in beforeTextChanged and reused; it holds the new text, then the reformatted
     * text.
     */
    private StringBuffer buffer;

    public TextFormat(String type, EditText et) {
        this.type = type;
        this.editText = et;
        init();
    }

    // 初始控制
    private void init() {
        if (type == null || type.isEmpty()) {
            return;
        }
        // Each limit is the digits plus the inserted spaces: 11 + 2 = 13 for phone, 18 + 3 = 21
        // for ID card, 19 + 4 = 23 for bank card. setFilters replaces any filters already on the
        // field.
        if (type.equals(PHONE)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        } else if (type.equals(IDCARD)) {
            // The ID card input type is not set here; afterTextChanged switches it between number
            // and text.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});

        } else if (type.equals(BANKCARD)) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (type.isEmpty()) {
            return;
        }
        if (buffer == null) {
            buffer = new StringBuffer();
        }
        if (type.equals(PHONE) || type.equals(IDCARD) || type.equals(BANKCARD)) {
            beforeTextLength = s.length();
            if (buffer != null) {
                buffer.delete(0, buffer.length());
            }
            spaceNumber = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceNumber++;
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (type.isEmpty()) {
            return;
        }
        // 记录变化文字的长度
        onTextLength = s.length();
        buffer.append(s.toString());
        if (type.equals(PHONE)) {
            // Up to 3 characters needs no space yet. A true isChanged here means this call comes
            // from the setText in afterTextChanged, so the flag is reset and nothing is
            // reformatted.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
                return;
            }
            // 是改变过了
            isChanged = true;
        } else if (type.equals(IDCARD)) {
            // The first ID card space goes after 6 characters, so shorter text is left as it is.
            if (onTextLength == beforeTextLength || onTextLength <= 6 || isChanged) {
                isChanged = false;
                return;
            }
            isChanged = true;
        } else if (type.equals(BANKCARD)) {
            // Same rule as for phone, without an early return because nothing follows.
            if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                isChanged = false;
            } else {
                isChanged = true;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (type.isEmpty()) {
            return;
        }
        if (isChanged) {
            location = editText.getSelectionEnd();
            int index = 0;
            // Deleting without advancing index means adjacent spaces are all removed; for example,
            // two spaces in a row are both caught.
            while (index < buffer.length()) {
                if (buffer.charAt(index) == ' ') {
                    buffer.deleteCharAt(index);
                } else {
                    index++;
                }
            }

            int indexNum = 0;
            if (type.equals(PHONE)) {
                indexNum = 0;
                // 11字符
                for (int i = 0; i < buffer.length(); i++) {
                    // Indexes count the spaces already inserted, because the buffer grows inside
                    // the loop. For example, 13812345678 gets a space at 3, giving 138 12345678,
                    // then a space at 8, giving 138 1234 5678.
                    if (i == 3 || i == 8) {
                        buffer.insert(i, ' ');
                        indexNum++;
                    }
                }
            } else if (type.equals(IDCARD)) {
                indexNum = 0;
                // Once the current text is 20 characters long, the field switches to text input so
                // the last character may be a non-digit; otherwise it uses number input.
                if (editText.length() == 20) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 6 || i == 11 || i == 16) {
                        buffer.insert(i, ' ');
                        indexNum++;
                    }
                }

            } else if (type.equals(BANKCARD)) {
                indexNum = 0;
                for (int i = 0; i < buffer.length(); i++) {
                    if (i == 4 || i == 9 || i == 14 || i == 19) {
                        buffer.insert(i, ' ');
                        indexNum++;
                    }
                }
            }
            // Example: 138 1234 plus a typed 5 is rebuilt as 138 1234 5. That gives 2 spaces
            // against 1 before, so a cursor at 9 moves to 10. The cursor is never moved left here.
            if (indexNum > spaceNumber) {
                location += (indexNum - spaceNumber);
            }

            String str = buffer.toString();
            // setText runs the watcher again. The nested onTextChanged sees isChanged true and
            // clears it, and the nested afterTextChanged then does nothing.
            editText.setText(str);

            Editable etable = editText.getText();

            // Clamping keeps setSelection within the new text, whose length may be less than the
            // shifted position.
            if (location > etable.length()) {
                location = etable.length();
            } else if (location < 0) {
                location = 0;
            }
            // 设置新光标所在的位置
            Selection.setSelection(etable, location);

            isChanged = false;
        }
    }

}
