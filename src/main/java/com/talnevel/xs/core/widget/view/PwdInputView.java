/*
 * Reuses the CodeEditText cell layout and changes only its two hooks: the input type adds the
 * numeric password variation, and each filled cell shows a dot instead of its digit.
 */
package com.talnevel.xs.core.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 6 格支付密码输入框：和 {@link CodeEditText} 一样的 6 个格子，已输入的位显示为圆点。
 */
public class PwdInputView extends CodeEditText {

    public PwdInputView(Context context) {
        super(context);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PwdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    @Override
    protected void drawChar(Canvas canvas, char c, RectF cell, Paint paint) {
        // The character is ignored; the radius is an eighth of the cell width, so a 48px cell gets
        // a 6px dot.
        canvas.drawCircle(cell.centerX(), cell.centerY(), cell.width() / 8f, paint);
    }
}
