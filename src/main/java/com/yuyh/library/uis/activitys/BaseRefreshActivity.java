/*
 * Adds pull-to-refresh to a swipe-back activity. initViews finds the refresh view, colors it and
 * registers the activity as its listener, so a user pull calls onRefresh. autoRefresh starts the
 * same path from code. Subclasses call refreshComplete when loading ends to hide the spinner.
 */
package com.yuyh.library.uis.activitys;

import android.os.Bundle;

import com.yuyh.library.R;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseRefreshActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout mLayoutRefresh;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must hold a SwipeRefreshLayout with id pre_refresh, or this cast throws.
        mLayoutRefresh = (SwipeRefreshLayout) getView(R.id.pre_refresh);
        mLayoutRefresh.setColorSchemeResources(R.color.colorAccent);
        mLayoutRefresh.setOnRefreshListener(this);
    }

    /**
     * 手动自动刷新，暂定100ms
     */
    public void autoRefresh() {
        mLayoutRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Setting the spinner on does not notify the listener, so onRefresh is called by
                // hand right after.
                mLayoutRefresh.setRefreshing(true);
                onRefresh();
            }
        }, 100);
    }

    public void refreshComplete() {
        mLayoutRefresh.setRefreshing(false);
    }

    public abstract void onRefresh();
}
