/*
 * Draws a centered row of pill-shaped page indicators, with a wider pill in the active colour and
 * narrower grey pills for the rest. Sizes are fixed in init from isForBig. The two constructors
 * taking attributes set that flag to true, while the context-only constructor leaves it false.
 * setCountAndActiveIndex supplies the count and active slot, toggles visibility and triggers the
 * redraw that onDraw performs.
 */
package com.talnevel.xs.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.xs.core.utils.ScreenUtil;
import com.zd.wfm.R;

public class DuihuanIndicatorView extends View {

    private Paint mActivePaint, mInActivePaint;
    private float mRadius, mCircleMargin;
    private int mCount, mActiveIndex;
    private int activeWidth;
    private int inActiveWidth;
    private RectF mActiveRect;
    private RectF mInActiveRect;
    public boolean isForBig = false;

    public DuihuanIndicatorView(Context context) {
        super(context);
        init();
    }

    public DuihuanIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isForBig must be set before init, because init reads it to pick the dimensions.
        isForBig = true;
        init();
    }

    public DuihuanIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isForBig = true;
        init();
    }

    private void init() {
        mActivePaint = new Paint();
        mActivePaint.setColor(getContext().getResources().getColor(R.color.cE02020));
        mActivePaint.setAntiAlias(true);
        mInActivePaint = new Paint();
        mInActivePaint.setColor(getContext().getResources().getColor(R.color.cE3E3E3));
        mInActivePaint.setAntiAlias(true);
        // Large and small sizes: radius 2dp or 1dp, active width 12dp or 8dp, inactive width 4dp
        // or 3dp, and the gap from the dp_4 or dp_3 dimension.
        mRadius = ScreenUtil.dip2px(getContext(), isForBig ? 2f : 1f);
        mCircleMargin = getContext().getResources().getDimensionPixelSize(isForBig ? R.dimen.dp_4 : R.dimen.dp_3);
        activeWidth = ScreenUtil.dip2px(getContext(), isForBig ? 12f : 8f);
        mActiveRect = new RectF(0, 0, 0, 0);
        inActiveWidth = ScreenUtil.dip2px(getContext(), isForBig ? 4f : 3f);
        mInActiveRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row width is one active pill plus (count-1) inactive pills and gaps. For example, with
        // active 12, inactive 4, gap 4 and count 3, it is 12+8+8=28px, so startX=(width-28)/2.
        int totalWidth = activeWidth + (inActiveWidth * (mCount - 1)) + (int) (mCircleMargin * (mCount - 1));
        float startX = (getWidth() - totalWidth) / 2f;
        float circleY = getHeight() / 2;
        for (int i = 0; i < mCount; i++) {
            if (i == mActiveIndex) {
                mActiveRect.left = startX;
                // Each pill is 2*radius tall, centered vertically, and uses radius as its corner
                // radius, so its ends are fully rounded.
                mActiveRect.top = getHeight() / 2 - mRadius;
                mActiveRect.right = activeWidth + startX;
                mActiveRect.bottom = getHeight() / 2 + mRadius;
                canvas.drawRoundRect(mActiveRect, mRadius, mRadius, mActivePaint);
                // startX advances by the drawn width plus one gap, so the wide active pill pushes
                // the following pills right.
                startX += activeWidth + mCircleMargin;
            } else {
                mInActiveRect.left = startX;
                mInActiveRect.top = getHeight() / 2 - mRadius;
                mInActiveRect.right = inActiveWidth + startX;
                mInActiveRect.bottom = getHeight() / 2 + mRadius;
                canvas.drawRoundRect(mInActiveRect, mRadius, mRadius, mInActivePaint);
                startX += inActiveWidth + mCircleMargin;
            }
        }
    }

    public void setCountAndActiveIndex(int count, int activeIndex) {
        this.mCount = count;
        // The index wraps modulo count, so count 5 with index 7 selects slot 2. A count of 0
        // avoids the division and stores 0.
        mActiveIndex = count > 0 ? activeIndex % count : 0;
        // A single indicator or none is hidden. With count 0, onDraw's loop would draw nothing
        // anyway.
        if (count <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        invalidate();
    }

}
