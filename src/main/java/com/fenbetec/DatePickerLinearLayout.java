/*
 * A LinearLayout that paints a vertical white fade over its children, opaque at the top and bottom
 * edges and transparent across the middle half. onSizeChanged builds the gradient for the new
 * height, optionally inset 15dp from each edge, and dispatchDraw paints it after the children so
 * it sits above them.
 */
package com.fenbetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnevel.xs.core.utils.ScreenUtil;

public class DatePickerLinearLayout extends LinearLayout {


    private Paint mPaint = new Paint();
    private Shader mShader;
    /**
     * Read only in onSizeChanged, so it must be set before the layout is sized to take effect.
     */
    public boolean forFullTime;

    public DatePickerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DatePickerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickerLinearLayout(Context context) {
        super(context);
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!forFullTime) {
            // Colour stops fall at 0, 0.25, 0.75 and 1 of the height: for h = 400 the white fades
            // out by 100 px and returns from 300 px.
            mShader = new LinearGradient(0, 0, 0, h, new int[]{0xFFFFFFFF, Color.argb(0, 0xFF, 0xFF, 0xFF),
                    Color.argb(0, 0xFF, 0xFF, 0xFF), 0xFFFFFFFF,}, new float[]{0f, 0.25f, 0.75f, 1f}, Shader.TileMode.CLAMP);
        } else {
            // The gradient spans only the inset band; CLAMP keeps the 15dp strips outside it solid
            // white.
            mShader = new LinearGradient(0, ScreenUtil.dip2px(getContext(), 15), 0, h - ScreenUtil.dip2px(getContext(), 15), new int[]{0xFFFFFFFF, Color.argb(0, 0xFF, 0xFF, 0xFF),
                    Color.argb(0, 0xFF, 0xFF, 0xFF), 0xFFFFFFFF,}, new float[]{0f, 0.25f, 0.75f, 1f}, Shader.TileMode.CLAMP);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Drawing after super.dispatchDraw covers the whole view, children included.
        mPaint.setShader(mShader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
