/*
 * Pages a ViewPager through a fixed list of prebuilt views. Each page's key object is its own
 * view, so isViewFromObject compares identity, instantiateItem adds the view to the container and
 * destroyItem removes it again. A null list shows no pages.
 */
package com.talnevel.utilslib.widget.selAddress.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * ViewPager的适配器
 */

public class AddressListAdapter extends PagerAdapter {

    private List<View> views;

    public AddressListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }
}
