/*
 * An EditText that groups phone, ID card or bank card numbers with spaces. A format type, read
 * from the Type XML attribute or given later through setType, attaches a TextFormat watcher that
 * sets the length and input limits and reformats the text on each edit.
 */
package com.talnevel.utilslib.widget.formatEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talnevel.utilslib.R;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可根据电话号码/身份证号码/银行卡号格式化的EditTextView
 */
public class FormatEditText extends AppCompatEditText {

    private String type; // 类型


    public FormatEditText(Context context) {
        this(context, null);
    }

    public String getType() {
        return type;
    }

    /**
     * A non-empty type attaches a new TextFormat watcher, which also sets the filters and input
     * type for that type.
     */
    public void setType(String type) {
        this.type = type;
        if (!(type == null || type.isEmpty())) {
            addTextChangedListener(new TextFormat(type, this));
        }
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormatEditText);
        if (typedArray != null) {
            type = typedArray.getString(R.styleable.FormatEditText_Type);
        }
        if (!(type == null || type.isEmpty())) {
            addTextChangedListener(new TextFormat(type, this));
        }
    }

    /**
     * This constructor reads no attributes, so no watcher is attached until setType is called.
     */
    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
