/*
 * Lets a ViewPager turn off swipe paging: while canScroll is false, both touch hooks return false
 * without passing the event on, so pages change only from code.
 */
package com.talnevel.utilslib.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：setCanScroll(false) 后只能通过 setCurrentItem 切换页面。
 */
public class UenViewPager extends ViewPager {

    private boolean canScroll = true;

    public UenViewPager(Context context) {
        super(context);
    }

    public UenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scrolling off the event never reaches ViewPager and
        // children keep their touches.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
