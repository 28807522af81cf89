/*
 * An image view that spins continuously. It loads the rotation animation once during construction,
 * makes it linear and infinitely repeating, and starts it each time the view is attached to a
 * window.
 */
package com.talnevel.xs.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zd.wfm.R;

public class InfiniteRotateImageView extends AppCompatImageView {

    private Animation animation;

    public InfiniteRotateImageView(Context context) {
        super(context);
        init();
    }

    public InfiniteRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InfiniteRotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.update_loading_progressbar_anim);
        // A linear interpolator keeps the speed constant, so repeated cycles join without easing
        // at each turn boundary.
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation(animation);
    }
}
