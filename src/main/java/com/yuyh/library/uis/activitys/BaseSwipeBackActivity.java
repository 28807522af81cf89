/*
 * Attaches a swipe-back layout through the library helper. onCreate builds the helper,
 * onPostCreate completes its setup, and findViewById falls back to the helper when the normal
 * lookup finds nothing. getSwipeBackLayout and setSwipeBackEnable rely on mHelper, so they work
 * only after onCreate has run.
 */
package com.yuyh.library.uis.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 抽取滑动返回基类
 */

public abstract class BaseSwipeBackActivity extends BaseHeaderActivity {

    private me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper mHelper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The null check covers lookups made before onCreate assigns mHelper, such as during
        // super.onCreate.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void scrollToFinishActivity() {
        finish();
    }

    /**
     * Back goes through scrollToFinishActivity, so a subclass that overrides it changes what Back
     * does too.
     */
    @Override
    public void onBackPressed() {
        scrollToFinishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("info", "onCreate===" + System.currentTimeMillis());
        mHelper = new me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("info", "onResume===" + System.currentTimeMillis());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("info", "onStart===" + System.currentTimeMillis());
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
