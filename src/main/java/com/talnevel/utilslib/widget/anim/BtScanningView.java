/*
 * Draws a scanning graphic: an icon inside a small circle, three concentric half-arcs above it,
 * and a translucent 30-degree wedge that sweeps back and forth over the arcs. Every size is a
 * multiple of radius, which is read from attributes or derived from the exact width in onMeasure.
 * onMeasure also rescales the icon and rebuilds the arc rectangles. startAnim drives a
 * ValueAnimator that writes animAngel and invalidates, and onDraw reads that angle. Detaching
 * pauses a running sweep, and reattaching restarts it.
 */
package com.talnevel.utilslib.widget.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.talnevel.utilslib.R;

/**
 * 蓝牙 搜索 扫描动画
 *
 */
public class BtScanningView extends View {

    private static final String TAG = "BtScanningView";
    private static final int DEFAULT_STROKE_WIDTH = 1;
    private static final int DEFAULT_RIPPLE_COLOR = Color.rgb(51, 153, 204);
    private static final int DEFAULT_RADIUS = 60;
    private static final int DEFAULT_DURATION_TIME = 3000;
    private static final int DEFAULT_RIPPLE_COUNT = 6;
    private int curveColor = DEFAULT_RIPPLE_COLOR;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;
    /**
     * The base unit in pixels. The view is 8 radius wide and 5 radius tall plus padding, and
     * onMeasure replaces this value when the width is exact.
     */
    private float radius = DEFAULT_RADIUS;
    private int animDuration;
    private Paint imagePaint = new Paint();
    private Paint curvePaint = new Paint();
    private Paint sectorPaint = new Paint();
    private Bitmap btBitmap = null;

    /**
     * Ovals for the three arcs. onMeasure rebuilds them, and they are null until the first
     * measure.
     */
    private RectF rect1 = null;
    private RectF rect2 = null;
    private RectF rect3 = null;

    /**
     * Start angle of the wedge in degrees. Android measures angles clockwise from the positive x
     * axis.
     */
    private float animAngel;//旋转角度
    private ValueAnimator animator = null;
    /**
     * Set only when a detach interrupts a running sweep, so that the next attach restarts it.
     */
    private boolean resumeOnAttach = false;

    public BtScanningView(Context context) {
        super(context);
        init(context, null);
    }

    public BtScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BtScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            initTypedArray(context, attrs);
        }
        initPaint();
        initBitmap(context);
    }

    /**
     * Scales the icon to a 2 * radius square, using the current radius. A radius of
     * 60 gives 120 x 120.
     */
    private void initBitmap(Context context) {
        // The decoded bitmap is replaced below by a scaled copy.
        btBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bt_blank);
        int bitmapWidth = btBitmap.getWidth();
        int bitmapHeight = btBitmap.getHeight();
        //设置想要的大小
        int newWidth = (int) (radius * 2);
        int newHeight = newWidth;
        //计算缩放比例
        float scaleWidth = ((float) newWidth) / bitmapWidth;
        float scaleHeight = ((float) newHeight) / bitmapHeight;
        //取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        //得到新的图片
        btBitmap = Bitmap.createBitmap(btBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    private void initPaint() {
        // setColor also sets alpha, so each setAlpha comes after the setColor on its paint.
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(strokeWidth);
        curvePaint.setColor(curveColor);
        curvePaint.setAntiAlias(true);
        curvePaint.setAlpha(150);

        sectorPaint.setStyle(Paint.Style.FILL);
        sectorPaint.setColor(curveColor);
        sectorPaint.setAntiAlias(true);
        sectorPaint.setAlpha(40);

        imagePaint.setStyle(Paint.Style.FILL);
        imagePaint.setAntiAlias(true);
    }

    private void initRect() {
        int width = getMeasuredWidth();
        getMeasuredHeight();
        // Ovals 8, 6 and 4 radius tall that share a centre at top padding + 4 radius. Their
        // half-arcs therefore have radii 4r, 3r and 2r, nested one radius apart.
        rect1 = new RectF(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), getPaddingTop() + 8 * radius);
        rect2 = new RectF(getPaddingLeft() + radius, getPaddingTop() + radius, width - getPaddingRight() - radius, getPaddingTop() + 7 * radius);
        rect3 = new RectF(getPaddingLeft() + 2 * radius, getPaddingTop() + 2 * radius, width - getPaddingRight() - 2 * radius, getPaddingTop() + 6 * radius);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BtScanningView);
        curveColor = typedArray.getColor(R.styleable.BtScanningView_btCurveColor, DEFAULT_RIPPLE_COLOR);
        strokeWidth = typedArray.getDimension(R.styleable.BtScanningView_btCurveStrokeWidth, DEFAULT_STROKE_WIDTH);
        radius = typedArray.getDimension(R.styleable.BtScanningView_btCurveRadius, DEFAULT_RADIUS);
        animDuration = typedArray.getInt(R.styleable.BtScanningView_btCurveDuration, DEFAULT_DURATION_TIME);
        typedArray.recycle();
    }

    public boolean isAnimRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //蓝牙 图标
        float btLeft = getPaddingLeft() + radius * 3;
        float btTop = getPaddingTop() + radius * 3;
        canvas.drawBitmap(btBitmap, btLeft, btTop, imagePaint);
        //蓝牙 底部圆形
        float centerX = getPaddingLeft() + radius * 4;
        // centerY is computed from the height, while the arcs are centred at top + 4 radius. The
        // two match when the height is 5 radius plus padding.
        float centerY = height - getPaddingBottom() - radius;
        canvas.drawCircle(centerX, centerY, radius, curvePaint);
        //蓝牙 信号波 圆弧
        canvas.drawArc(rect1, -180, 180, false, curvePaint);
        canvas.drawArc(rect2, -180, 180, false, curvePaint);
        canvas.drawArc(rect3, -180, 180, false, curvePaint);

        //扫描扇形 图层
        // An offscreen layer lets the CLEAR pass erase only the wedge, not the arcs and icon
        // already drawn. Its bottom edge is the bottom circle's center line, which cuts off any
        // part of the wedge below the horizontal.
        int saveCount = canvas.saveLayer(0, 0, width, height - getPaddingBottom() - radius, null, Canvas.ALL_SAVE_FLAG);
        //扫描扇形
        sectorPaint.setColor(curveColor);
        sectorPaint.setAlpha(40);
        canvas.drawArc(rect1, animAngel, 30, true, sectorPaint);
        //清除底部圆形内的扇形部分
        sectorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        sectorPaint.setColor(0x00FFFFFF);
        sectorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, sectorPaint);
        // The xfermode is removed so the next frame's wedge draws normally.
        sectorPaint.setXfermode(null);

        //恢复图层
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            // Integer division: a width of 500 px with no padding gives a radius of 62.
            radius = (width - getPaddingRight() - getPaddingLeft()) / 8;
        } else {
            // With the default radius of 60 this is 480 px plus padding.
            width = (int) (radius * 8) + getPaddingLeft() + getPaddingRight();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            //view的高度计算
            height = (int) (radius * 5) + getPaddingTop() + getPaddingBottom();
        }
        // Rescales the icon only when the radius has changed, and skips a zero size.
        if ((int) (radius * 2) > 0 && btBitmap.getWidth() != (int) (radius * 2)) {
            initBitmap(getContext());
        }
        //保存view宽高的计算结果
        setMeasuredDimension(width, height);
        // Must run after setMeasuredDimension because initRect reads getMeasuredWidth.
        initRect();
    }

    /**
     * 开始搜索
     */
    public void startAnim() {
        // Built once and reused by later calls.
        if (animator == null) {
            // The start angle swings between -210 and 0. At -210 the wedge spans -210 to -180, and
            // at 0 it spans 0 to 30, both below the horizontal, where the layer's bottom edge cuts
            // them off.
            animator = ValueAnimator.ofFloat(-210, 0);
            animator.setDuration(DEFAULT_DURATION_TIME);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animAngel = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Calling start on a running animator restarts it from -210.
        animator.start();
    }

    /**
     * 停止搜索
     */
    public void stopAnim() {
        // Clears any pending resume so an explicit stop survives a later reattach.
        resumeOnAttach = false;
        if (isAnimRunning()) {
            // At 0 the 30-degree wedge lies wholly below the horizontal, where the layer bottom
            // cuts it off.
            animAngel = 0.0f;
            animator.cancel();
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses a running sweep and remembers to restart it. After reattach the sweep starts
        // again from -210.
        if (isAnimRunning()) {
            resumeOnAttach = true;
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
