/*
 * On/off switch drawn as a rounded track with a white knob: red when on, light grey when off. Its
 * only state is opened; setOpened stores it and redraws, and toggleSwitch simply calls setOpened.
 * With no listener, a click flips the state directly. With a listener, a click only reports the
 * wanted direction and leaves opened unchanged until the listener calls toggleSwitch or setOpened.
 */
package com.talnevel.xs.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch. A tap does not move it by itself: it asks the OnStateChangedListener
 * (toggleToOn / toggleToOff), which moves it with toggleSwitch once the new state is taken.
 */
public class IosSwitchView extends View {

    /**
     * toggleToOn is called when an off switch is tapped and toggleToOff when an on switch is
     * tapped.
     */
    public interface OnStateChangedListener {
        void toggleToOn(IosSwitchView view);

        void toggleToOff(IosSwitchView view);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public IosSwitchView(Context context) {
        this(context, null);
    }

    public IosSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the switch flips at once.
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(IosSwitchView.this);
                } else {
                    listener.toggleToOn(IosSwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Does not notify the listener, so the listener can call it from its own callback without
     * causing another call.
     */
    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void toggleSwitch(boolean opened) {
        setOpened(opened);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.parseColor("#E20000") : Color.parseColor("#E6E6E6"));
        // A corner radius of h / 2 makes both ends of the track semicircles.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Leaves a gap around the knob: h = 32 gives r = 14, so 2 px of track show above and below
        // it.
        float r = h / 2 - h / 16;
        // The knob centre sits h / 2 from the left edge when off and from the right edge when on:
        // w = 60, h = 32 gives x = 16 off and x = 44 on.
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
