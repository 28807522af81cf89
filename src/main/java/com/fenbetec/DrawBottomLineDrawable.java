/*
 * A Drawable that draws a centred 60dp-wide, 2dp-thick line along the bottom edge of its bounds,
 * in a colour from app resources. The constructor fixes the paint and sizes from the application
 * context; onBoundsChange stores width and height, which draw then uses, so nothing sensible
 * appears until bounds are set.
 */
package com.fenbetec;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.talnevel.xs.core.BaseApp;
import com.talnevel.xs.core.utils.ScreenUtil;
import com.zd.wfm.R;

public class DrawBottomLineDrawable extends Drawable {

    private Paint mForePaint = new Paint();

    private int mLineWidth;
    private int mHeight;
    private int mWidth;
    private int mLineHeight;

    public DrawBottomLineDrawable() {
        // Colour and dp sizes come from the global application, which must exist before
        // construction.
        mForePaint.setColor(BaseApp.getApp().getResources().getColor(R.color.c404040));
        mForePaint.setStyle(Paint.Style.FILL);
        mForePaint.setStrokeWidth(ScreenUtil.dip2px(BaseApp.getApp(), 2));
        mForePaint.setAntiAlias(true);

        mLineWidth = ScreenUtil.dip2px(BaseApp.getApp(), 60);
        mLineHeight = ScreenUtil.dip2px(BaseApp.getApp(), 2);
    }

    @Override
    public void draw(Canvas canvas) {
        // x runs from (w - line)/2 to (w + line)/2 in integer division, e.g. width 300 px with a
        // 180 px line gives 60 to 240; y sits half the line height above the bottom so the stroke
        // ends at the edge.
        canvas.drawLine((mWidth - mLineWidth) / 2, mHeight - mLineHeight / 2, (mWidth + mLineWidth) / 2, mHeight - mLineHeight / 2, mForePaint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // A null bounds leaves the last size in place.
        if (bounds != null) {
            mWidth = bounds.width();
            mHeight = bounds.height();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
