/*
 * Defines a ViewPager page-change listener that also stores and exposes a list of page data.
 */
package com.cylavio.wenldbanner;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public interface PageIndicatorListener<T> extends ViewPager.OnPageChangeListener {

    /**
     * 页数改变数据源改变
     */
    void setmDatas(List<T> datas);
    /**
     * Reads back the page data list, the counterpart of setmDatas.
     */
    List<T> getmDatas();
}
