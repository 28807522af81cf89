/*
 * An image view that spins its drawable without end. The rotation is loaded from an animation
 * resource once at construction and started each time the view is attached to a window.
 */
package com.talnevel.xs.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zd.wfm.R;

public class InfiniteRotateImageView extends AppCompatImageView {

    private Animation rotateAnimation;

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

    /**
     * A linear interpolator and infinite repeats are forced over whatever the resource sets, so
     * the spin runs at constant speed with no easing at each cycle boundary.
     */
    private void init() {
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.update_loading_progressbar_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same Animation instance is restarted on every attach, so a view that is detached and
        // added again resumes spinning.
        startAnimation(rotateAnimation);
    }
}
