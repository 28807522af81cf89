/*
 * Draws a horizontally scrolling row of text tabs, with the current one in the selected color and
 * underlined. setTabsText rebuilds the TextViews inside one LinearLayout. updateTabStyles
 * reapplies size and colors to every child and invalidates, after which onDraw paints the
 * underline under the child at currentPosition. Clicks pass their index to whatever listener is
 * set at click time.
 */
package com.talnevel.utilslib.widget.selAddress.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.utilslib.widget.selAddress.listener.TabOnClickListener;

/**
 * 地址选择框顶部的标签条：一行文字标签（setTabsText），当前标签（setCurrentPosition）用选中色显示并画下划线，
 * 点击标签回调 TabOnClickListener。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private static final int TAB_PADDING_DP = 12;
    private static final int INDICATOR_HEIGHT_DP = 2;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TabOnClickListener tabOnClickListener;
    /**
     * Index into tabsContainer; an index outside the tabs highlights nothing and draws no
     * underline, since getChildAt returns null there.
     */
    private int currentPosition;
    private float textSize;
    private int textColor = Color.DKGRAY;
    private int selectedColor = Color.RED;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the LinearLayout to the strip's width when the tabs are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this the underline is never painted.
        setWillNotDraw(false);
        // The default is 14sp, kept in pixels because tabs apply it with COMPLEX_UNIT_PX.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 重建标签，保留当前位置 */
    public void setTabsText(String[] names) {
        tabsContainer.removeAllViews();
        if (names == null) {
            return;
        }
        int padding = dp(TAB_PADDING_DP);
        for (int i = 0; i < names.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(names[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tab is clicked, so one set later still works;
                    // with none set the click is dropped.
                    if (tabOnClickListener != null) {
                        tabOnClickListener.onClick(v, position);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // currentPosition is kept, so index 2 stays highlighted in a new set of three or more
        // names.
        updateTabStyles();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        updateTabStyles();
        // A position past the end skips the scroll; otherwise the tab's left edge is scrolled to
        // the strip's left.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    /** 标签文字大小，单位 px */
    public void setTextSize(int textSizePx) {
        // Stored as pixels as given, with no sp conversion.
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        updateTabStyles();
    }

    public void setTabOnClickListener(TabOnClickListener tabOnClickListener) {
        this.tabOnClickListener = tabOnClickListener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == currentPosition ? selectedColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        // 当前标签文字下方的下划线
        indicatorPaint.setColor(selectedColor);
        int padding = dp(TAB_PADDING_DP);
        // The underline covers the text area, inset by the 12dp padding on each side and 2dp tall.
        // For example, a tab from 0 to 100px at density 2 gets a line from 24 to 76.
        canvas.drawRect(tab.getLeft() + padding, getHeight() - dp(INDICATOR_HEIGHT_DP),
                tab.getRight() - padding, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Truncates toward zero, so 2dp at density 0.75 gives 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
