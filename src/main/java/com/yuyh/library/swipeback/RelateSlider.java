/*
 * Moves the previous swipe-back page in step with the current page's swipe, so the page underneath
 * slides into place. Once registered on the current page through setEnable, it shifts the previous
 * page's layout left by offset pixels scaled by the swipe still remaining. It puts that layout
 * back at zero when the swipe returns to its start or the page closes.
 */
package com.yuyh.library.swipeback;

public class RelateSlider implements SwipeListener {

    public SwipeBackPage curPage;

    public RelateSlider(SwipeBackPage curPage) {
        this.curPage = curPage;
    }

    @Override
    public void onScroll(float percent, int px) {
        SwipeBackPage prePage = SwipeBackHelper.getPrePage(curPage);
        if (prePage != null) {
            // With the default offset of 500, percent 0.4 puts the previous page at -300; percent
            // at or above 1 clamps to 0.
            prePage.getSwipeBackLayout().setX(-offset * Math.max(1 - percent, 0));
            // At percent 0 the formula would give -offset, so the page is put back at 0 instead.
            if (percent == 0) {
                prePage.getSwipeBackLayout().setX(0);
            }
        }

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        //prePage最终要回归本位
        SwipeBackPage prePage = SwipeBackHelper.getPrePage(curPage);
        if (prePage != null) {
            prePage.getSwipeBackLayout().setX(0);
        }
    }

    public void setEnable(boolean isEnable) {

        if (isEnable) {
            curPage.addListener(this);
        } else {
            curPage.removeListener(this);
        }
    }

    /**
     * Pixels the previous page is pulled left at the start of a swipe; a new value takes effect on
     * the next onScroll.
     */
    private int offset = 500;

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
