package com.cylavio.wenldbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of dots under a CylavioBanner, one per page; the dot of the page shown uses the focused
 * image of setPageIndicator (default R.mipmap.ic_page_indicator / ic_page_indicator_focused).
 */
public class DefaultPageIndicator extends LinearLayout implements PageIndicatorListener<Object> {

    private int[] indicatorRes = {R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused};
    private List<Object> datas = new ArrayList<>();
    private final List<ImageView> dots = new ArrayList<>();
    private int current;

    public DefaultPageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** {unfocused, focused} drawables of the dots. */
    public void setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        onPageSelected(current);
    }

    @Override
    public void setmDatas(List<Object> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        removeAllViews();
        dots.clear();
        for (int i = 0; i < this.datas.size(); i++) {
            ImageView dot = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.default_indicator, this, false);
            addView(dot);
            dots.add(dot);
        }
        current = 0;
        onPageSelected(current);
    }

    @Override
    public List<Object> getmDatas() {
        return datas;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
