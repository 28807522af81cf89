/*
 * Draws a scanner overlay whose onDraw paints only a scan-line bitmap, moving down from a quarter
 * of the screen height to 20 dp above the flashlight layout. It repaints without pause by
 * invalidating itself from onDraw. The constructor loads colours, prompt text and density-scaled
 * corner sizes into fields served by the getters and setters the scanner view base class declares,
 * and it decodes the line bitmap once. addPossibleResultPoint keeps a capped, locked list of
 * detected points. drawViewfinder releases any held result bitmap and requests a redraw.
 */
package com.talnevel.xs.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.zxing.ResultPoint;
import com.talnevel.zxing.client.android.ViewfinderView;
import com.talnevel.zxing.client.android.camera.CameraManager;
import com.talnevel.xs.core.utils.ScreenUtil;
import com.zd.wfm.R;

import java.util.ArrayList;
import java.util.List;

public final class UenViewfinderView extends ViewfinderView {

    private CameraManager cameraManager;
    /**
     * Line image painted by onDraw; its height decides where the line wraps to the top.
     */
    public Bitmap bmp;

    private static final int MAX_RESULT_POINTS = 20;
    private static final int POINT_SIZE = 6;

    private final float DENSITY;//屏幕密度

    private int promptTextSize = 12;

    private Rect frame = new Rect();

    private final Paint paint;
    private Bitmap resultBitmap;

    private int maskColor;

    private int resultColor;

    private int resultPointColor;

    private int cornerColor;

    private int laserColor;

    private int laserResId;

    private List<ResultPoint> possibleResultPoints;

    private List<ResultPoint> lastPossibleResultPoints;

    private String promptText;

    private float cornerLength;

    private float cornerWidth;

    private float cornerGap;
    /**
     * Rectangle the line is drawn into, reused for every frame; it is public, so the line's
     * current position can be read from outside.
     */
    public Rect lineRect = new Rect();

    /**
     * 扫描线当前的起始位置
     */
    private int slideTop;

    /**
     * 每次刷新界面的时间间隔，单位ms
     */
    private static final long ANIMATION_DELAY = 10L;

    /**
     * 扫描线移动的距离
     */
    private static final int SPEED_DISTANCE = 5;

    private static final int CURRENT_POINT_OPACITY = 0xA0;

    // This constructor is used when the class is built from an XML resource.
    public UenViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        DENSITY = context.getResources().getDisplayMetrics().density;
        // One anti-aliased paint reused by all draws.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);

        resultPointColor = resources.getColor(R.color.possible_result_points);

        cornerColor = resources.getColor(R.color.corner_color);

        laserColor = resources.getColor(R.color.corner_color);

        laserResId = R.drawable.qrcode_scan_line;

        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;

        promptText = resources.getString(R.string.msg_default_status);
        // 初始化获取扫描头的图片资源，根据需求进行替换

        cornerLength = 14 * DENSITY;
        cornerWidth = 3 * DENSITY;
        cornerGap = 4 * DENSITY;
        // Decoded once from the laserResId assigned above; setLaserResId afterwards only changes
        // the stored id and leaves this bitmap as it is.
        bmp = BitmapFactory.decodeResource(getResources(), laserResId);

    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // 闪光灯布局在屏幕上的位置，扫描线不越过它
        int[] position = new int[2];
        // flashlightLayout has to be set before the view first draws, since it is used here with
        // no null check.
        flashlightLayout.getLocationOnScreen(position);

        //手机屏幕的高度/4是扫描线的最上面的顶点
        frame.bottom = position[1] - ScreenUtil.dp2px(20);
        // Bounds are taken anew each frame, so if the flashlight layout moves, the range follows
        // on the next draw. Example: a 2000 px screen gives top 500; a flashlight at y 1600, less
        // 20 dp = 60 px, gives bottom 1540.
        frame.top = ScreenUtil.getScreenHeight(getContext()) / 4;

        // 初始化扫描线的y坐标
        if (slideTop < frame.top) {
            // slideTop begins at 0, so the first frame, or any frame where the top bound has moved
            // below the line, places the line at the top bound.
            slideTop = frame.top;
        }  else {
            // Otherwise the line moves 5 px each drawn frame, so its pace depends on the frame
            // rate rather than on time.
            slideTop += SPEED_DISTANCE;
        }

        // 当扫描线超出固定范围后，重置其位置
        if (slideTop + bmp.getHeight() >= frame.bottom) {
            // The line wraps when the bitmap's lower edge would reach the bottom bound. For a 40
            // px bitmap between 500 and 1540, the last top drawn is 1495, then the line restarts
            // at 500.
            slideTop = frame.top;
        }

        // 将扫描线画入矩形
        lineRect.left = 0;
        // The line covers the whole screen width from x 0.
        lineRect.right = ScreenUtil.getScreenWidth(getContext());
        lineRect.top = slideTop;
        lineRect.bottom = slideTop + bmp.getHeight();

        // Passing null as the source rectangle stretches the entire bitmap to lineRect.
        canvas.drawBitmap(bmp, null, lineRect, paint);
        // Calling invalidate inside onDraw queues the next frame, so the line keeps moving while
        // the view is being drawn.
        invalidate();

    }

    @Override
    public void addPossibleResultPoint(ResultPoint point) {

        List<ResultPoint> points = possibleResultPoints;
        // Guarded by the list's own monitor; code reading possibleResultPoints must take the same
        // lock.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Above 20 entries, the oldest are dropped until 10 remain; with 21 entries, 11 are
            // removed.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

    @Override
    public int getMaskColor() {
        return maskColor;
    }

    @Override
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    @Override
    public int getResultColor() {
        return resultColor;
    }

    @Override
    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }

    @Override
    public int getCornerColor() {
        return cornerColor;
    }

    @Override
    public void setCornerColor(int cornColor) {
        this.cornerColor = cornColor;
    }

    @Override
    public int getLaserColor() {
        return laserColor;
    }

    @Override
    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    @Override
    public int getLaserResId() {
        return laserResId;
    }

    @Override
    public void setLaserResId(int laserId) {
        this.laserResId = laserId;
    }

    @Override
    public String getPromptText() {
        return promptText;
    }

    @Override
    public void setPromptText(String txt) {
        this.promptText = txt;
    }



    @Override
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        // The field is nulled before recycling so it never keeps a recycled bitmap. A null field
        // skips the recycle, and a redraw is requested in either case.
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    public LinearLayout flashlightLayout;

}
