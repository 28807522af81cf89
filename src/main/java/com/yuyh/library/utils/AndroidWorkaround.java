/*
 * Keeps itself alive only through the global-layout listener it registers on the content view,
 * since nothing else holds the instance. On each layout pass it measures the window's visible
 * height and, when that changed, sets the content's layout height either to the visible height or
 * back to the height it had when created. A content view without layout params is never resized.
 */
package com.yuyh.library.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 全屏 / 沉浸式页面里软键盘弹出时 adjustResize 不生效的修正：监听可见区域变化，把内容 View 的高度
 * 设成可见区域的高度，键盘收起后还原。
 */
public class AndroidWorkaround {

    private final View content;
    private final ViewGroup.LayoutParams params;
    private int usableHeightPrevious;
    private int originalHeight;

    public static void assistActivity(View content) {
        if (content != null) {
            new AndroidWorkaround(content);
        }
    }

    private AndroidWorkaround(View content) {
        this.content = content;
        this.params = content.getLayoutParams();
        // Remembered once, so closing the keyboard brings back the declared height instead of the
        // shrunken one.
        this.originalHeight = params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        if (params == null) {
            return;
        }
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // An unchanged height means nothing moved; this check also stops the requestLayout below
        // from resizing again on the layout pass it causes.
        if (usableHeightNow == usableHeightPrevious || usableHeightNow <= 0) {
            return;
        }
        int fullHeight = content.getRootView().getHeight();
        int heightDifference = fullHeight - usableHeightNow;
        // Example: root 2000 px and visible 1200 give a difference of 800, over 500, so the
        // content becomes 1200 px; visible 1900 gives 100 and restores the original height.
        if (heightDifference > fullHeight / 4) {
            // The keyboard takes more than a quarter of the screen: shrink to the visible part.
            params.height = usableHeightNow;
        } else {
            params.height = originalHeight;
        }
        content.requestLayout();
        usableHeightPrevious = usableHeightNow;
    }
}
