/*
 * A LinearLayout that can draw a forward bitmap on top of its children. The bitmap is decoded once
 * at construction. Its 42dp by 16dp target box starts at the horizontal centre of the top edge and
 * is recomputed on every size change.
 */
package com.talnevel.xs.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnevel.xs.core.utils.ScreenUtil;
import com.zd.wfm.R;

public class DrawForwardLinearLayout extends LinearLayout {

    /**
     * The fields are public and have no setters. Changing showForward does not redraw by itself,
     * so the bitmap appears or disappears at the next draw pass.
     */
    public Bitmap forwardBitmap;
    public Paint paint;
    public Rect dstRect;
    public boolean showForward;

    public DrawForwardLinearLayout(Context context) {
        super(context);
        init();
    }

    public DrawForwardLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawForwardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        forwardBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_forward);
        paint = new Paint();
        dstRect = new Rect();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The bitmap is drawn after the children, so it sits over them.
        super.dispatchDraw(canvas);
        if (showForward) {
            canvas.drawBitmap(forwardBitmap, null, dstRect, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a width of 300px puts left at 150. The rectangle then extends 42dp right
        // and 16dp down from the top edge, and the bitmap is scaled to fit it.
        dstRect.left = getWidth() / 2;
        dstRect.top = 0;
        dstRect.right = dstRect.left + ScreenUtil.dp2px(42f);
        dstRect.bottom = dstRect.top + ScreenUtil.dp2px(16f);
    }
}
