package com.cylavio.wenldbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cylavio.wenldbanner.helper.Holder;
import com.cylavio.wenldbanner.helper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager (R.layout.cylavio_banner) whose pages the Holder makes from the data list,
 * with an optional indicator view laid over it.
 */
public class CylavioBanner extends RelativeLayout {

    private final ViewPager viewPager;
    private Holder<Object> holder;
    private List<Object> datas = new ArrayList<>();
    private PageIndicatorListener<Object> indicatorListener;
    private View indicatorView;
    private boolean invalidViewVisible = true;

    public CylavioBanner(Context context) {
        this(context, null);
    }

    public CylavioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cylavio_banner, this, true);
        viewPager = findViewById(R.id.vp_cylavio_banner);
    }

    @SuppressWarnings("unchecked")
    public CylavioBanner setPages(Holder<?> holder, List<?> datas) {
        this.holder = (Holder<Object>) holder;
        setData(datas);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void setData(List<?> datas) {
        this.datas = datas == null ? new ArrayList<>() : (List<Object>) datas;
        viewPager.setAdapter(new BannerAdapter());
        if (indicatorListener != null) {
            indicatorListener.setmDatas(this.datas);
        }
        updateIndicatorVisibility();
    }

    public List<?> getData() {
        return datas;
    }

    @SuppressWarnings("unchecked")
    public CylavioBanner setPageIndicatorListener(PageIndicatorListener<?> listener) {
        if (indicatorListener != null) {
            viewPager.removeOnPageChangeListener(indicatorListener);
        }
        indicatorListener = (PageIndicatorListener<Object>) listener;
        viewPager.addOnPageChangeListener(indicatorListener);
        indicatorListener.setmDatas(datas);
        return this;
    }

    public CylavioBanner setIndicatorView(View view) {
        if (indicatorView != null) {
            removeView(indicatorView);
        }
        indicatorView = view;
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateIndicatorVisibility();
        return this;
    }

    /** Whether the indicator shows; false hides it (HomeNewFragment does so for a single page). */
    public CylavioBanner setInvaildViewVisible(boolean visible) {
        invalidViewVisible = visible;
        updateIndicatorVisibility();
        return this;
    }

    /** RelativeLayout rules (e.g. ALIGN_PARENT_BOTTOM, CENTER_HORIZONTAL) placing the indicator. */
    public CylavioBanner setPageIndicatorAlign(int... verbs) {
        if (indicatorView != null) {
            LayoutParams lp = (LayoutParams) indicatorView.getLayoutParams();
            for (int verb : verbs) {
                lp.addRule(verb);
            }
            indicatorView.setLayoutParams(lp);
        }
        return this;
    }

    private void updateIndicatorVisibility() {
        if (indicatorView != null) {
            indicatorView.setVisibility(invalidViewVisible ? VISIBLE : GONE);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return holder == null ? 0 : datas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewHolder viewHolder = holder.createView(getContext(), container, position, holder.getViewType(position));
            holder.UpdateUI(getContext(), viewHolder, position, datas.get(position));
            container.addView(viewHolder.itemView);
            return viewHolder.itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
