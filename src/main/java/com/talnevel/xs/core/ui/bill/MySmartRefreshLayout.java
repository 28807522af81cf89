/*
 * A SmartRefreshLayout whose drag handler turns the raw drag distance into a spinner offset with
 * saturating resistance, picking the formula from the refresh state and the drag direction.
 * Pulling up is cancelled when nested scrolling is active and the content cannot load more. A
 * one-time toast appears for drags beyond five screen heights. When auto load-more is enabled and
 * more data remains, an upward drag outside the refreshing, loading and load-finish states
 * switches to loading and, after the rebound delay, notifies the load-more listeners.
 */
package com.talnevel.xs.core.ui.bill;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.talnevel.xs.core.widget.CustomToast;

public class MySmartRefreshLayout extends SmartRefreshLayout {

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public void moveSpinnerInfinitely(float currentDragRate) {
        float t = currentDragRate;
        // During nested scrolling with load-more on partial pages disabled, an upward drag on
        // content that cannot load more is treated as no drag.
        if (mNestedInProgress && !mEnableLoadMoreWhenContentNotFull && t < 0 && !mRefreshContent.canLoadMore()) {
            //列表数据不满一页,不允许上拉
            t = 0;
        }
        //达到上限限制
        if (t > (mScreenHeightPixels * 5) && getTag() == null) {
            CustomToast.showToast("你这么死拉，臣妾做不到啊！", CustomToast.DEFAULT);
            // Setting the tag records that the toast was shown, so it appears only while the tag
            // is still null.
            setTag("你这么死拉，臣妾做不到啊！");
        }

        double M, H, x;
        if (mState == RefreshState.TwoLevel && t > 0) {
            // In the two-level state a downward drag moves the spinner one to one, capped at the
            // layout's measured height.
            mKernel.moveSpinner(Math.min((int) t, getMeasuredHeight()), true);
        } else if (mState == RefreshState.Refreshing && t >= 0) {
            if (t < mHeaderHeight) {
                mKernel.moveSpinner((int) t, true);
            } else {
                // 超出头部高度后按 (1 - 100^(-x/H)) * M 阻尼，且不超过 x
                M = (mHeaderMaxDragRate - 1) * mHeaderHeight;
                H = Math.max(mScreenHeightPixels * 4 / 3, 100) - mHeaderHeight;
                x = Math.max(0, (t - mHeaderHeight) * mDragRate);
                // Past the header height, the extra offset approaches M but never exceeds the
                // extra drag x itself. An H of 0 is replaced by 1 to avoid dividing by zero.
                double y = Math.min(M * (1 - Math.pow(100, -x / (H == 0 ? 1 : H))), x);
                mKernel.moveSpinner((int) y + mHeaderHeight, true);
            }
        } else if (t < 0 && (mState == RefreshState.Loading
                || (mEnableFooterFollowWhenNoMoreData && mFooterNoMoreData && mFooterNoMoreDataEffective && isEnableRefreshOrLoadMore(mEnableLoadMore))
                || (mEnableAutoLoadMore && !mFooterNoMoreData && isEnableRefreshOrLoadMore(mEnableLoadMore)))) {
            if (t > -mFooterHeight) {
                mKernel.moveSpinner((int) t, true);
            } else {
                // 超出底部高度后按 -((1 - 100^(-x/H)) * M) 阻尼，且不超过 x
                M = (mFooterMaxDragRate - 1) * mFooterHeight;
                H = Math.max(mScreenHeightPixels * 4 / 3, 100) - mFooterHeight;
                x = -Math.min(0, (mFooterHeight + t) * mDragRate);
                double y = -Math.min(M * (1 - Math.pow(100, -x / (H == 0 ? 1 : H))), x);
                mKernel.moveSpinner((int) y - mFooterHeight, true);
            }
        } else if (t >= 0) {
            M = mHeaderMaxDragRate * mHeaderHeight;
            H = Math.max(mScreenHeightPixels / 2, 100);
            x = Math.max(0, mDragRate * t);
            // Example: header 100 px, max drag rate 2.5, screen 2000 px, drag rate 0.5 and t = 400
            // give M = 250, H = 1000 and x = 200, so y = min(250 × (1 − 100^−0.2), 200) ≈ 150.
            double y = Math.min(M * (1 - Math.pow(100, -x / (H == 0 ? 1 : H))), x);
            mKernel.moveSpinner((int) y, true);
        } else {
            M = mFooterMaxDragRate * mFooterHeight;
            H = Math.max(mScreenHeightPixels / 2, 100);
            x = -Math.min(0, mDragRate * t);
            // Mirrors the downward case using the footer sizes, with the result negated so the
            // spinner moves up.
            double y = -Math.min(M * (1 - Math.pow(100, -x / (H == 0 ? 1 : H))), x);
            mKernel.moveSpinner((int) y, true);
        }

        if (mEnableAutoLoadMore && !mFooterNoMoreData && isEnableRefreshOrLoadMore(mEnableLoadMore)) {
            if (t < 0 && mState != RefreshState.Refreshing && mState != RefreshState.Loading && mState != RefreshState.LoadFinish) {
                if (mDisableContentWhenLoading) {
                    animationRunnable = null;
                    // While content is disabled during loading, any pending spinner animation is
                    // dropped and the spinner is animated to the footer height.
                    mKernel.animSpinner(-mFooterHeight);
                }
                setStateDirectLoading(false);
                // The listeners run after mReboundDuration. With neither a load-more nor a
                // multipurpose listener, loading is ended through finishLoadMore(2000); a
                // multipurpose listener is notified as well when present.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OnLoadMoreListener listener = MySmartRefreshLayout.this.mLoadMoreListener;
                        if (listener != null) {
                            listener.onLoadMore(MySmartRefreshLayout.this);
                        } else if (MySmartRefreshLayout.this.mOnMultiPurposeListener == null) {
                            MySmartRefreshLayout.this.finishLoadMore(2000);
                        }
                        if (MySmartRefreshLayout.this.mOnMultiPurposeListener != null) {
                            MySmartRefreshLayout.this.mOnMultiPurposeListener.onLoadMore(MySmartRefreshLayout.this);
                        }
                    }
                }, mReboundDuration);
            }
        }
    }
}
