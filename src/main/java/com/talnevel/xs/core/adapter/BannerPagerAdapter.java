/*
 * Feeds a ViewPager an endlessly repeating banner of advertising images. The pager is told there
 * are Integer.MAX_VALUE pages whenever the list has items. Each requested position is folded back
 * onto the list by modulo when its page is inflated. Pages are the inflated views themselves,
 * added to and removed from the container directly.
 */
package com.talnevel.xs.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnevel.xs.core.bean.AdvertisingBean;
import com.talnevel.xs.core.utils.ext.HomeExtKtKt;
import com.zd.wfm.R;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    public List<AdvertisingBean> list;
    public Context context;

    public BannerPagerAdapter(Context context, List<AdvertisingBean> list){
        this.list = list;
        this.context = context;
    }

    /**
     * Divisor used by instantiateItem to map pager positions onto list indexes.
     */
    private int getRealCount() {
        if (list == null) {
            return 1000;
        } else {
            return list.size();
        }
    }
    @Override
    public int getCount() {
        if (list == null || list.isEmpty()) {
            return 0;
        } else {
            // The largest int lets positions run far past the list size; instantiateItem folds
            // them back.
            return Integer.MAX_VALUE;
        }
    }
    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view it adds, so the page key and the view are the same
        // object.
        return view == o;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 banners, position 7 maps to index 1. Without the wrap, list.get would go
        // out of range.
        final int i = position % getRealCount();//得到真实可用的页面
        View itemView = View.inflate(context, R.layout.item_home_img_banner, null);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        ImageView appCompatImageView = itemView.findViewById(R.id.imgHomeInvitation);
        HomeExtKtKt.showImage(appCompatImageView, list.get(i).getAdvertisementImgUrl());
        container.addView(itemView);
        return itemView;
    }
}
