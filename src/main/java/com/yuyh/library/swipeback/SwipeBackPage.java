package com.yuyh.library.swipeback;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * One page (activity) that can be swiped back: its SwipeBackLayout and the listeners of its
 * swipe. Pages are kept by SwipeBackHelper in the order they are created, until their layout
 * leaves its window with the activity.
 */
public class SwipeBackPage {

    private final SwipeBackLayout swipeBackLayout;
    final List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackPage(SwipeBackLayout swipeBackLayout) {
        this.swipeBackLayout = swipeBackLayout;
        SwipeBackHelper.pages.add(this);
        swipeBackLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                SwipeBackHelper.pages.remove(SwipeBackPage.this);
            }
        });
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SwipeListener listener) {
        listeners.remove(listener);
    }
}
