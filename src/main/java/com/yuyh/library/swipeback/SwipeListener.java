package com.yuyh.library.swipeback;

/**
 * SwipeListener
 * define swipe information to manage the swipe layout.
 */
public interface SwipeListener {

    void onScrollToClose();

    void onEdgeTouch();

    /**
     * Called during a swipe with the current percent and edge offset in pixels.
     */
    void onScroll(float percent, int edgePx);

}
