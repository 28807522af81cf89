package com.yuyh.library.swipeback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the swipe-back pages in creation order, so a page can find the one below it.
 */
public class SwipeBackHelper {

    static final List<SwipeBackPage> pages = new ArrayList<>();

    /**
     * The page created just before the given one, or null when it is the first or unknown.
     */
    public static SwipeBackPage getPrePage(SwipeBackPage page) {
        // indexOf compares with equals, which is identity here. Both -1 and 0 give null.
        int index = pages.indexOf(page);
        return index > 0 ? pages.get(index - 1) : null;
    }
}
