// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (not
// served by any registry). A ViewGroup around one content child, with a header above and a footer
// below it (from the XML children or the default creators). A vertical drag that the content can't
// scroll itself moves the spinner through moveSpinnerInfinitely (damped, as in the library): a
// release past the header height refreshes; pulling up loads more at once (auto load more, the
// library's default) or on release past the footer height; finishRefresh/finishLoadMore end it.
// States: None -> PullDownToRefresh/ReleaseToRefresh -> Refreshing -> RefreshFinish -> None, and
// the same for load more. Drags go through dispatchTouchEvent; the layout takes no part in nested
// scrolling (mNestedInProgress stays false), scrolling the content to its end does not load more
// by itself, and there is no fling, two-level header or pure-scroll mode. The fields and methods
// that the app's MySmartRefreshLayout uses are protected, as in the library.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected static DefaultRefreshFooterCreator sFooterCreator;

    /** Offset of content, header and footer: > 0 shows the header, < 0 the footer. */
    protected int mSpinner;
    protected int mTouchSlop;
    protected float mTouchY;
    protected int mTouchSpinner;
    protected boolean mIsBeingDragged;
    protected boolean mNestedInProgress;
    protected int mScreenHeightPixels;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected float mDragRate = 0.5f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected int mReboundDuration = 300;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    /** setEnableLoadMore was called, so a listener or footer no longer switches load more on. */
    protected boolean mManualLoadMore;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mEnableFooterFollowWhenNoMoreData = false;
    protected boolean mFooterNoMoreData;
    protected boolean mFooterNoMoreDataEffective;
    protected boolean mDisableContentWhenLoading = false;
    protected RefreshState mState = RefreshState.None;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected RefreshKernel mKernel = new RefreshKernelImpl();
    protected Handler mHandler;
    /** The pending delayed finish; it runs only while it is still this field's value. */
    protected Runnable animationRunnable;
    protected ValueAnimator reboundAnimator;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;
    protected int[] mPrimaryColors;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScreenHeightPixels = context.getResources().getDisplayMetrics().heightPixels;
        mHeaderHeight = dp2px(100);
        mFooterHeight = dp2px(60);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                setRefreshHeader((RefreshHeader) child, false);
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                setRefreshFooter((RefreshFooter) child, false);
            } else if (mRefreshContent == null) {
                mRefreshContent = new ContentWrapper(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this), true);
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this), true);
        }
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isHeaderOrFooter(child)) {
                    mRefreshContent = new ContentWrapper(child);
                    break;
                }
            }
        }
    }

    private void setRefreshHeader(RefreshHeader header, boolean add) {
        mRefreshHeader = header;
        if (add) {
            addView(header.getView(), 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
    }

    private void setRefreshFooter(RefreshFooter footer, boolean add) {
        mRefreshFooter = footer;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        if (add) {
            addView(footer.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        if (mFooterNoMoreData) {
            mFooterNoMoreDataEffective = footer.setNoMoreData(true);
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView());
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                continue;
            }
            int childHeight = mRefreshHeader != null && child == mRefreshHeader.getView() ? mHeaderHeight
                    : mRefreshFooter != null && child == mRefreshFooter.getView() ? mFooterHeight : 0;
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        View content = mRefreshContent != null ? mRefreshContent.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            } else if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + mFooterHeight);
            } else {
                child.layout(left, top, left, top);
            }
        }
    }

    // ---- dragging ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mRefreshContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = e.getY();
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mTouchY;
                if (!mIsBeingDragged && Math.abs(dy) >= mTouchSlop && canStartDrag(dy)) {
                    mIsBeingDragged = true;
                    mTouchY += dy > 0 ? mTouchSlop : -mTouchSlop;
                    if (reboundAnimator != null) {
                        reboundAnimator.cancel();
                    }
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mIsBeingDragged) {
                    moveSpinnerInfinitely(mTouchSpinner + e.getY() - mTouchY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean canStartDrag(float dy) {
        if (dy > 0) {
            return mTouchSpinner < 0 || (isEnableRefreshOrLoadMore(mEnableRefresh) && mRefreshContent.canRefresh()
                    && (mState == RefreshState.None || mState == RefreshState.Refreshing));
        }
        return mTouchSpinner > 0 || (isEnableRefreshOrLoadMore(mEnableLoadMore) && mRefreshContent.canLoadMore()
                && (mState == RefreshState.None || mState == RefreshState.Loading));
    }

    protected boolean isEnableRefreshOrLoadMore(boolean enable) {
        return enable;
    }

    /** Turns a drag distance (spinner at touch down + finger travel) into a damped spinner. */
    protected void moveSpinnerInfinitely(float spinner) {
        if (mState == RefreshState.Refreshing && spinner >= 0) {
            if (spinner < mHeaderHeight) {
                mKernel.moveSpinner((int) spinner, true);
            } else {
                double m = (mHeaderMaxDragRate - 1) * mHeaderHeight;
                double h = Math.max(mScreenHeightPixels * 4 / 3, 100) - mHeaderHeight;
                double x = Math.max(0, (spinner - mHeaderHeight) * mDragRate);
                double y = Math.min(m * (1 - Math.pow(100, -x / (h == 0 ? 1 : h))), x);
                mKernel.moveSpinner((int) y + mHeaderHeight, true);
            }
        } else if (mState == RefreshState.Loading && spinner < 0) {
            if (spinner > -mFooterHeight) {
                mKernel.moveSpinner((int) spinner, true);
            } else {
                double m = (mFooterMaxDragRate - 1) * mFooterHeight;
                double h = Math.max(mScreenHeightPixels * 4 / 3, 100) - mFooterHeight;
                double x = -Math.min(0, (mFooterHeight + spinner) * mDragRate);
                double y = -Math.min(m * (1 - Math.pow(100, -x / (h == 0 ? 1 : h))), x);
                mKernel.moveSpinner((int) y - mFooterHeight, true);
            }
        } else if (spinner >= 0) {
            double m = mHeaderMaxDragRate * mHeaderHeight;
            double h = Math.max(mScreenHeightPixels / 2, 100);
            double x = Math.max(0, mDragRate * spinner);
            double y = Math.min(m * (1 - Math.pow(100, -x / (h == 0 ? 1 : h))), x);
            mKernel.moveSpinner((int) y, true);
        } else {
            double m = mFooterMaxDragRate * mFooterHeight;
            double h = Math.max(mScreenHeightPixels / 2, 100);
            double x = -Math.min(0, mDragRate * spinner);
            double y = -Math.min(m * (1 - Math.pow(100, -x / (h == 0 ? 1 : h))), x);
            mKernel.moveSpinner((int) y, true);
        }
        // Auto load more: pulling up starts loading at once, without waiting for the release.
        if (mEnableAutoLoadMore && !mFooterNoMoreData && isEnableRefreshOrLoadMore(mEnableLoadMore)
                && spinner < 0 && mState != RefreshState.Refreshing && mState != RefreshState.Loading
                && mState != RefreshState.LoadFinish) {
            if (mDisableContentWhenLoading) {
                animationRunnable = null;
                mKernel.animSpinner(-mFooterHeight);
            }
            setStateDirectLoading(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLoadMoreListener != null) {
                        mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    } else if (mOnMultiPurposeListener == null) {
                        finishLoadMore(2000);
                    }
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            }, mReboundDuration);
        }
    }

    /** The finger is lifted: start what the state asks for, or spring back. */
    protected void overSpinner() {
        switch (mState) {
            case ReleaseToRefresh:
                setStateRefreshing(true);
                break;
            case ReleaseToLoad:
                setStateLoading(true);
                break;
            case Refreshing:
                mKernel.animSpinner(mHeaderHeight);
                break;
            case Loading:
                mKernel.animSpinner(-mFooterHeight);
                break;
            default:
                if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                    notifyStateChanged(RefreshState.None);
                }
                mKernel.animSpinner(0);
                break;
        }
    }

    // ---- states ----

    protected void notifyStateChanged(RefreshState state) {
        // Only the header and footer hear the change here. The library also calls onStateChanged
        // on the multi-purpose listener, so code that waits for RefreshFinish or None through that
        // listener gets nothing in this stub.
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    protected void setStateRefreshing(boolean notify) {
        if (mState == RefreshState.Refreshing) {
            return;
        }
        notifyStateChanged(RefreshState.Refreshing);
        mKernel.animSpinner(mHeaderHeight);
        if (notify) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else if (mOnMultiPurposeListener == null) {
                finishRefresh(3000);
            }
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onRefresh(this);
            }
        }
    }

    protected void setStateLoading(boolean notify) {
        mKernel.animSpinner(-mFooterHeight);
        setStateDirectLoading(notify);
    }

    /** Enters Loading without moving the spinner; the listeners hear of it when asked to. */
    protected void setStateDirectLoading(boolean triggerLoadMoreEvent) {
        if (mState == RefreshState.Loading) {
            return;
        }
        notifyStateChanged(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            if (triggerLoadMoreEvent) {
                mLoadMoreListener.onLoadMore(this);
            }
        } else if (mOnMultiPurposeListener == null) {
            finishLoadMore(2000);
        }
        if (mOnMultiPurposeListener != null && triggerLoadMoreEvent) {
            mOnMultiPurposeListener.onLoadMore(this);
        }
    }

    private void setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        mFooterNoMoreDataEffective = mRefreshFooter != null && mRefreshFooter.setNoMoreData(noMoreData);
    }

    /** Runs action after delayed ms on the main thread (at once when already there and no delay). */
    private void runDelayed(final Runnable action, int delayed) {
        if (delayed <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            animationRunnable = null;
            action.run();
            return;
        }
        animationRunnable = new Runnable() {
            @Override
            public void run() {
                if (animationRunnable == this) {
                    animationRunnable = null;
                    action.run();
                }
            }
        };
        mHandler.postDelayed(animationRunnable, delayed);
    }

    private void finishState(final RefreshState from, final RefreshState finished) {
        if (mState != from) {
            return;
        }
        notifyStateChanged(finished);
        // The library first calls onFinish on the header or footer and waits the milliseconds it
        // returns before the spinner goes back. Here onFinish is never called, so a header's
        // finished text or animation gets no time and the spinner starts back at once.
        ValueAnimator animator = mKernel.animSpinner(0);
        if (animator == null) {
            notifyStateChanged(RefreshState.None);
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mState == finished) {
                        notifyStateChanged(RefreshState.None);
                    }
                }
            });
        }
    }

    // ---- public API ----

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        mPrimaryColors = colors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    /** Ends a refresh now; clears "no more data", since a refresh reloads from the start. */
    @Override
    public RefreshLayout finishRefresh() {
        // The finish starts with no delay here. The library delays finishRefresh() so that at
        // least 300 ms pass after the refresh began, so a very quick finish can look abrupt here.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                finishState(RefreshState.Refreshing, RefreshState.RefreshFinish);
                setNoMoreData(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // As with finishRefresh(), this has no delay here; the library keeps the footer open until
        // at least 300 ms have passed since loading began.
        return finishLoadMore(0, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, false);
    }

    /** success only changes the footer's text in the library; the state ends either way. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true);
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean noMoreData) {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                finishState(RefreshState.Loading, RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        }, delayed);
        return this;
    }

    /** Opens the header and refreshes, as if pulled; false unless idle with refresh enabled. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !isEnableRefreshOrLoadMore(mEnableRefresh)) {
            return false;
        }
        setStateRefreshing(true);
        return true;
    }

    /** Opens the footer in Loading without telling the load-more listener. */
    @Override
    public boolean autoLoadMoreAnimationOnly() {
        if (mState != RefreshState.None || !isEnableRefreshOrLoadMore(mEnableLoadMore) || mFooterNoMoreData) {
            return false;
        }
        setStateLoading(false);
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---- kernel and content ----

    private class RefreshKernelImpl implements RefreshKernel {
        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            // The library also reports each move to the header and footer through onMoving, and to
            // the multi-purpose listener through onHeaderMoving or onFooterMoving. Here only the
            // translations change, so a header or footer that animates with the pull stays still
            // and such listeners are never called.
            mSpinner = spinner;
            if (mRefreshContent != null) {
                mRefreshContent.getView().setTranslationY(spinner);
            }
            if (mRefreshHeader != null) {
                mRefreshHeader.getView().setTranslationY(spinner);
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.getView().setTranslationY(spinner);
            }
            if (isDragging && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                    || mState == RefreshState.ReleaseToRefresh || mState == RefreshState.PullUpToLoad
                    || mState == RefreshState.ReleaseToLoad)) {
                if (spinner > 0 && isEnableRefreshOrLoadMore(mEnableRefresh)) {
                    notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && isEnableRefreshOrLoadMore(mEnableLoadMore) && !mFooterNoMoreData) {
                    notifyStateChanged(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    notifyStateChanged(RefreshState.None);
                }
            }
            return this;
        }

        @Override
        public ValueAnimator animSpinner(int endSpinner) {
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
                reboundAnimator = null;
            }
            if (mSpinner == endSpinner) {
                return null;
            }
            final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
            animator.setDuration(mReboundDuration);
            // The library's default rebound interpolator is a viscous-fluid curve rather than
            // DecelerateInterpolator, so the spring-back eases differently here.
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (reboundAnimator == animator) {
                        reboundAnimator = null;
                    }
                }
            });
            reboundAnimator = animator;
            animator.start();
            return animator;
        }
    }

    private class ContentWrapper implements RefreshContent {
        private final View content;

        ContentWrapper(View content) {
            this.content = content;
        }

        @Override
        public View getView() {
            return content;
        }

        /** The content itself when it scrolls, else its first scrolling descendant. */
        private View scrollable() {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(content);
            while (!queue.isEmpty()) {
                View view = queue.poll();
                if (view instanceof ScrollingView || view instanceof AbsListView
                        || view instanceof ScrollView || view instanceof WebView) {
                    return view;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            return content;
        }

        @Override
        public boolean canRefresh() {
            // This uses the first scrolling view found breadth-first under the content, wherever
            // the finger is. The library looks for the scrolling view under the touch point, so
            // content with several scrolling children can start or refuse a drag differently.
            return !scrollable().canScrollVertically(-1);
        }

        @Override
        public boolean canLoadMore() {
            View view = scrollable();
            return !view.canScrollVertically(1)
                    && (mEnableLoadMoreWhenContentNotFull || view.canScrollVertically(-1));
        }
    }
}
