/*
 * EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text; tapping the icon empties the field. The view is its own focus listener and text
 * watcher. onFocusChange and onTextChanged work out whether the icon should show, and
 * setClearIconVisible swaps only the right slot. The icon is chosen once in the constructor, so
 * right drawables set later are not taken as the icon. A focus listener set by a caller is stored
 * and called after the icon update.
 */
package com.talnevel.xs.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时在右侧显示清除图标，点它清空内容。The icon is the
 * layout's drawableRight / drawableEnd when one is set, otherwise a grey circle with a white cross.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Held even while hidden, so it can be put back into the right slot; its bounds are set once
     * in the constructor.
     */
    private Drawable clearDrawable;
    /**
     * The caller's focus listener, called from onFocusChange; only one is kept.
     */
    private OnFocusChangeListener outerFocusListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The relative slot 2 is the end drawable; if it is empty, the absolute right drawable is
        // used instead.
        clearDrawable = drawables[2] != null ? drawables[2] : getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = new ClearIcon((int) (18 * getResources().getDisplayMetrics().density));
        }
        // setCompoundDrawables draws a drawable at its current bounds, so without this the icon
        // would have no size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Calls super to skip the override below, which would otherwise only store this as the
        // outer listener.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Hides the icon at the start, which also takes an XML right drawable out of the slot
        // until focus and text bring it back.
        setClearIconVisible(false);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Keeps the icon logic working when a caller adds its own focus listener.
        outerFocusListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift counts, and only while the right slot is filled, which
        // setClearIconVisible does only with the icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // getTotalPaddingRight includes the icon width, so the hit zone runs from the icon's
            // left edge to the right padding; width 300, padding 10, icon 18 and no drawable
            // padding give x from 272 to 290.
            int iconLeft = getWidth() - getTotalPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
                // Consuming the lift keeps the base class from handling it; setText("") then fires
                // onTextChanged, which hides the icon.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Editable text = getText();
        // Losing focus always hides the icon; gaining it shows the icon only when there is text.
        setClearIconVisible(hasFocus && text != null && text.length() > 0);
        if (outerFocusListener != null) {
            outerFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused, such as setText from code, leaves the icon as it was.
        if (hasFocus()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
    }

    /** Grey circle with a white cross. */
    private static class ClearIcon extends Drawable {
        private final int size;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearIcon(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            // Bounds are size x size from the constructor: 18dp at density 2 gives 36 px, so r =
            // 18, stroke 3.6 and cross arms 7.2 px from the centre.
            float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFC4C4C4);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            // drawLine strokes with this width no matter what the FILL style is.
            paint.setStrokeWidth(r / 5f);
            float a = r * 0.4f;
            canvas.drawLine(cx - a, cy - a, cx + a, cy + a, paint);
            canvas.drawLine(cx - a, cy + a, cx + a, cy - a, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
