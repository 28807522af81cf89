/*
 * Shows a looping ripple effect that can switch into a one-shot result animation. It is a
 * RelativeLayout with a stack of centred filled-circle RippleView children and a centred logo
 * ImageView on top of them. init reads the XML attributes and then builds the layout params, the
 * paint, the children and two AnimatorSets. The first set, mAnimatorSet, loops forever and is
 * started by startRippleAnimation. The second set, mConnectedAnimatorSet, plays once and is
 * started by startConnectedAnimation, which only acts while the loop is running. When the second
 * set ends, OnBtConnectAnimListener.connectAnimEnd is called.
 */
package com.talnevel.utilslib.widget.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnevel.utilslib.R;
import com.talnevel.utilslib.tools.UDensityUtils;

import java.util.ArrayList;

/**
 * 蓝牙 连接波纹动画
 *
 */
public class BtConnectRippleLayout extends RelativeLayout {

    private static final String TAG = "BtConnectRippleLayout";
    private static final int DEFAULT_STROKE_WIDTH = 0;
    private static final int DEFAULT_RIPPLE_COLOR = Color.rgb(51, 153, 204);
    private static final float DEFAULT_SCALE = 4.0f;
    private static final int DEFAULT_RADIUS = 60;
    private static final int DEFAULT_DURATION_TIME = 3000;
    private static final int DEFAULT_RIPPLE_COUNT = 6;
    private int mRippleColor = DEFAULT_RIPPLE_COLOR;
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * Radius in pixels: getDimension returns pixels, and the default of 60 is used as raw pixels
     * with no density scaling.
     */
    private float mRippleRadius = DEFAULT_RADIUS;
    private int mAnimDuration = DEFAULT_DURATION_TIME;
    private int mRippleViewNums = DEFAULT_RIPPLE_COUNT; //ripple count
    private float mRippleScale = DEFAULT_SCALE; //ripple scale
    /**
     * Gap between the start times of neighbouring ripples. calculateAnimDelay must set it before
     * any animator takes its start delay from it.
     */
    private int mAnimDelay;
    /**
     * Tracks only the looping ripple set. It is cleared when the result animation takes over, when
     * the view stops, or when the view is detached.
     */
    private boolean animationRunning = false;
    private RelativeLayout.LayoutParams mRippleViewParams;
    private RelativeLayout.LayoutParams mLogoViewParams;
    private OnBtConnectAnimListener onBtConnectAnimListener = null;
    private Paint mPaint = new Paint();
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private AnimatorSet mConnectedAnimatorSet = new AnimatorSet();
    private ArrayList<Animator> mAnimatorList = new ArrayList<Animator>();
    private ArrayList<Animator> mConnectedAnimatorList = new ArrayList<Animator>();
    /**
     * Read on every frame by the logo update listener to choose the success or failure icon. The
     * start methods set it before the result set starts.
     */
    private boolean connectResult = true;

    public BtConnectRippleLayout(Context context) {
        super(context);
        init(context, null);
    }

    public BtConnectRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BtConnectRippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Gives each ripple three looping animators: scale from 1 to mRippleScale and fade from 1 to
     * 0, all offset by position * mAnimDelay. With the defaults, the six ripples start at 0, 500,
     * ..., 2500 ms, so a new ripple appears every 500 ms.
     */
    private void addAnimToRippleView(final RippleView rippleView, final int position) {
        /*ripple动画*/
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, mRippleScale);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator.setStartDelay(position * mAnimDelay);
        scaleXAnimator.setDuration(mAnimDuration);
        mAnimatorList.add(scaleXAnimator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, mRippleScale);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setStartDelay(position * mAnimDelay);
        scaleYAnimator.setDuration(mAnimDuration);
        mAnimatorList.add(scaleYAnimator);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setDuration(mAnimDuration);
        alphaAnimator.setStartDelay(position * mAnimDelay);
        mAnimatorList.add(alphaAnimator);
        /*ripple动画*/

        /*连接结果动画*/
        if (position < 3) {
            ObjectAnimator scaleXAnimator1 = ObjectAnimator.ofFloat(rippleView, "scaleX", 1.0f, mRippleScale);
            scaleXAnimator1.setRepeatCount(0);
            scaleXAnimator1.setRepeatMode(ValueAnimator.RESTART);
            scaleXAnimator1.setStartDelay(position * mAnimDelay);
            scaleXAnimator1.setDuration(mAnimDuration);
            mConnectedAnimatorList.add(scaleXAnimator1);

            ObjectAnimator scaleYAnimator1 = ObjectAnimator.ofFloat(rippleView, "scaleY", 1.0f, mRippleScale);
            scaleYAnimator1.setRepeatMode(ValueAnimator.RESTART);
            scaleYAnimator1.setRepeatCount(0);
            scaleYAnimator1.setStartDelay(position * mAnimDelay);
            scaleYAnimator1.setDuration(mAnimDuration);
            mConnectedAnimatorList.add(scaleYAnimator1);

            ObjectAnimator alphaAnimator1 = ObjectAnimator.ofFloat(rippleView, "alpha", 0.6f - (0.2f * position), 0f);
            alphaAnimator1.setRepeatMode(ValueAnimator.RESTART);
            alphaAnimator1.setRepeatCount(0);
            alphaAnimator1.setDuration(mAnimDuration);
            alphaAnimator1.setStartDelay(position * mAnimDelay);
            mConnectedAnimatorList.add(alphaAnimator1);
        }
        /*连接结果动画*/
    }

    private void calculateAnimDelay() {
        // Integer division: 3000 / 6 gives 500 ms. rippleNums must be non-zero because it is the
        // divisor.
        mAnimDelay = mAnimDuration / mRippleViewNums;
    }

    private void generateRippleViews() {
        calculateAnimDelay();
        // Ripples are added before the logo, so the logo is drawn over them. RelativeLayout draws
        // its children in the order they were added.
        initAnimSet();
        for (int i = 0; i < mRippleViewNums; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, mRippleViewParams);
            addAnimToRippleView(rippleView, i);
        }
        final ImageView logoView = new ImageView(getContext());
        logoView.setImageResource(R.drawable.bt);
        addView(logoView, mLogoViewParams);
        // The logo dims from 1 to 0.3 and back. The result icon is swapped in near the dimmest
        // point.
        ObjectAnimator logoAlphaAnimator = ObjectAnimator.ofFloat(logoView, "alpha", 1.0f, 0.3f, 1.0f);
        logoAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        logoAlphaAnimator.setRepeatCount(0);
        logoAlphaAnimator.setDuration(mAnimDuration + mAnimDelay * 3);
        logoAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.d(TAG, "onAnimationUpdate: " + animation.getAnimatedValue());
                Float alpha = (Float) animation.getAnimatedValue("alpha");
                // 0.32 is just above the 0.3 low point, so the icon changes on the darkest frames
                // and the new icon then fades back in. The resource is set again on every frame
                // inside that window.
                if (alpha <= 0.32f) {
                    if (connectResult) {
                        logoView.setImageResource(R.drawable.bt_suc);
                    } else {
                        logoView.setImageResource(R.drawable.bt_fail);
                    }
                }
            }
        });
        mConnectedAnimatorList.add(logoAlphaAnimator);
        // Both lists must be complete before playTogether. An animator added to a list afterwards
        // would not be part of its set.
        mAnimatorSet.playTogether(mAnimatorList);
        mConnectedAnimatorSet.playTogether(mConnectedAnimatorList);
        mConnectedAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // AnimatorSet calls onAnimationEnd after a cancel as well. So stopAnimation or
                // detaching during the result animation also triggers connectAnimEnd.
                if (onBtConnectAnimListener != null) {
                    onBtConnectAnimListener.connectAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built, so the preview is an empty layout.
        if (isInEditMode()) return;
        if (attrs != null) {
            initTypedArray(context, attrs);
        }

        // The attributes are read first because the paint and the sizes use the colour, radius and
        // count. The layout params must exist before generateRippleViews calls addView with them.
        initPaint();
        initLayoutParams();
        generateRippleViews();
    }

    private void initAnimSet() {
        mAnimatorSet.setDuration(mAnimDuration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mConnectedAnimatorSet.setDuration(mAnimDuration);
        mConnectedAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void initLayoutParams() {
        // Square box for each ripple. With the defaults this is 2 * (60 + 0) = 120 px.
        int rippleDiameter = (int) (2 * (mRippleRadius + mStrokeWidth));
        mRippleViewParams = new LayoutParams(rippleDiameter, rippleDiameter);
        mRippleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
        // The logo is a fixed 48 dp square whatever the ripple radius.
        mLogoViewParams = new LayoutParams(UDensityUtils.dp2px(getContext(), 48), UDensityUtils.dp2px(getContext(), 48));
        mLogoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mStrokeWidth = DEFAULT_STROKE_WIDTH;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRippleColor);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.BtConnectRippleLayout);
        mRippleColor = typedArray.getColor(R.styleable.BtConnectRippleLayout_color,
                DEFAULT_RIPPLE_COLOR);
        mStrokeWidth = typedArray.getDimension(R.styleable.BtConnectRippleLayout_strokeWidth, DEFAULT_STROKE_WIDTH);
        mRippleRadius = typedArray.getDimension(R.styleable.BtConnectRippleLayout_radius, DEFAULT_RADIUS);
        mAnimDuration = typedArray.getInt(R.styleable.BtConnectRippleLayout_duration, DEFAULT_DURATION_TIME);
        mRippleViewNums = typedArray.getInt(R.styleable.BtConnectRippleLayout_rippleNums, DEFAULT_RIPPLE_COUNT);
        mRippleScale = typedArray.getFloat(R.styleable.BtConnectRippleLayout_scale, DEFAULT_SCALE);
        typedArray.recycle();
    }

    private void makeRippleViewsVisible() {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View rippleView = getChildAt(i);
            // Ripples start INVISIBLE and are shown on the first start. The ImageView branch
            // undoes a previous result: alpha goes back to 1 and the success or failure icon goes
            // back to the plain one.
            if (rippleView instanceof RippleView) {
                rippleView.setVisibility(View.VISIBLE);
            } else if (rippleView instanceof ImageView) {
                rippleView.setAlpha(1);
                ((ImageView) rippleView).setImageResource(R.drawable.bt);
            }
        }
    }

    public OnBtConnectAnimListener getOnBtConnectAnimListener() {
        return onBtConnectAnimListener;
    }

    public boolean isRippleAnimationRunning() {
        return animationRunning;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the infinite loop so it does not run without a window. Nothing restarts it on
        // reattach, and the cleared flag lets startRippleAnimation begin again.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        if (mConnectedAnimatorSet.isRunning()) {
            mConnectedAnimatorSet.cancel();
        }
        animationRunning = false;
    }

    public void setOnBtConnectAnimListener(OnBtConnectAnimListener onBtConnectAnimListener) {
        this.onBtConnectAnimListener = onBtConnectAnimListener;
    }

    /**
     * 开始 连接动画
     */
    public void startConnectedAnimation() {
        // Ignored unless the ripple loop is running. connectResult is stored before start so the
        // logo listener reads the new value.
        if (isRippleAnimationRunning()) {
            this.connectResult = true;
            mConnectedAnimatorSet.start();
            // The looping set is ended after the result set has started, and the flag is cleared
            // so a later startRippleAnimation is accepted.
            mAnimatorSet.end();
            animationRunning = false;
        }
    }

    /**
     * 开始 连接动画
     */
    public void startConnectedAnimation(boolean isSuc) {
        if (isRippleAnimationRunning()) {
            this.connectResult = isSuc;
            mConnectedAnimatorSet.start();
            mAnimatorSet.end();
            animationRunning = false;
        }
    }

    /**
     * 开始搜索
     */
    public void startRippleAnimation() {
        // A no-op while the loop runs. Each real start first resets visibility and the logo.
        if (!isRippleAnimationRunning()) {
            makeRippleViewsVisible();
            mAnimatorSet.start();
            animationRunning = true;
        }
    }

    /**
     * 停止搜索
     */
    public void stopAnimation() {
        // Cancels whichever set is running but leaves the ripples visible and the logo as it is.
        // The next startRippleAnimation resets both.
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        if (mConnectedAnimatorSet != null && mConnectedAnimatorSet.isRunning()) {
            mConnectedAnimatorSet.cancel();
        }
        animationRunning = false;
    }

    public interface OnBtConnectAnimListener {
        void connectAnimEnd();
    }

    /**
     * An inner class so that onDraw can share the outer mPaint and mStrokeWidth. It starts
     * INVISIBLE until makeRippleViewsVisible runs.
     */
    public class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Centres the circle in the smaller side. For a 120 x 120 box the centre is (60, 60)
            // and the radius is 60 minus the stroke width.
            int radius = (Math.min(getWidth(), getHeight())) / 2;
            canvas.drawCircle(radius, radius, radius - mStrokeWidth, mPaint);
        }

    }

}
