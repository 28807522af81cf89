package com.yuyh.library.swipeback;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * One page (activity) that can be swiped back: its SwipeBackLayout and the listeners of its
 * swipe. Pages are kept by SwipeBackHelper in the order they are created.
 */
public class SwipeBackPage {

    private final SwipeBackLayout swipeBackLayout;
    /**
     * Package-private so code in this package can walk it. Kept in add order, and duplicates are
     * allowed.
     */
    final List<SwipeListener> listeners = new ArrayList<>();

    public SwipeBackPage(SwipeBackLayout swipeBackLayout) {
        this.swipeBackLayout = swipeBackLayout;
        // Registering here makes creation order the order getPrePage sees.
        SwipeBackHelper.pages.add(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SwipeListener listener) {
        // Removes only the first occurrence.
        listeners.remove(listener);
    }
}
