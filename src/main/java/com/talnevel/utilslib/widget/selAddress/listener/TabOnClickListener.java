/*
 * Callback for a tab strip click, carrying the tab's index.
 */
package com.talnevel.utilslib.widget.selAddress.listener;

import android.view.View;

/**
 * PagerSlidingTabStrip 的标签被点击：position 为标签序号。
 */
public interface TabOnClickListener {

    void onClick(View view, int position);
}
