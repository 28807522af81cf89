/*
 * Draws the scanning overlay on top of the camera preview. Each onDraw masks everything outside
 * the camera manager's framing rect, draws eight bars as corner brackets just outside it, moves a
 * laser bitmap down the frame and shows prompt text below it. It also plots candidate result
 * points and schedules its own redraw of the frame area 10 ms later, which keeps the animation
 * looping. Nothing is drawn until setCameraManager supplies a manager whose framing rects are
 * non-null. Points arrive through addPossibleResultPoint, and that list is synchronized there and
 * while it is drawn.
 */
package com.talnevel.zxing.client.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.zxing.R;
import com.google.zxing.ResultPoint;
import com.talnevel.zxing.client.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 *
 */
public class ViewfinderView extends View {

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 10L;
    /**
     * Alpha intended for points from the current batch; points from the previous batch use 80.
     */
    private static final int CURRENT_POINT_OPACITY = 0xA0;
    /**
     * When a point pushes the list past 20, the oldest are cut: at 21 points, the first 11 are
     * cleared and the newest 10 remain.
     */
    private static final int MAX_RESULT_POINTS = 20;
    private static final int POINT_SIZE = 6;
    /**
     * The laser moves this many pixels per draw, roughly every ANIMATION_DELAY ms.
     */
    private static final int SPEED_DISTANCE = 5;

    private CameraManager cameraManager;
    private final Paint paint;
    private Bitmap resultBitmap;
    /**
     * Top y of the laser band in view pixels; it starts at 0, so the first draw snaps it to
     * frame.top.
     */
    private int slideTop;
    private int maskColor;
    private int resultColor;
    private int resultPointColor;
    private int cornerColor;
    private int laserColor;
    private int laserResId;
    /**
     * Scaled by DENSITY when drawing, e.g. 12 at density 2 gives a 24-pixel text size.
     */
    private int promptTextSize = 12;
    /**
     * Points collected since the last draw; onDraw swaps in a fresh list once it is non-empty.
     */
    private List<ResultPoint> possibleResultPoints;
    /**
     * Points from the previous draw, redrawn smaller and fainter once, then dropped.
     */
    private List<ResultPoint> lastPossibleResultPoints;
    private final float DENSITY;
    private String promptText;
    /**
     * The three corner sizes are converted to pixels in the constructor and are not changed later.
     */
    private float cornerLength;
    private float cornerWidth;
    private float cornerGap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取屏幕密度
        this.DENSITY = context.getResources().getDisplayMetrics().density;
        //抗锯齿效果
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = this.getResources();

        this.maskColor = resources.getColor(R.color.viewfinder_mask);
        this.resultColor = resources.getColor(R.color.result_view);
        this.resultPointColor = resources.getColor(R.color.possible_result_points);
        this.cornerColor = resources.getColor(R.color.corner_color);
        // The laser colour starts as the corner colour resource until setLaserColor changes it.
        this.laserColor = resources.getColor(R.color.corner_color);
        this.laserResId = R.drawable.qrcode_scan_line;

        this.possibleResultPoints = new ArrayList<>(5);
        this.lastPossibleResultPoints = null;
        this.promptText = resources.getString(R.string.msg_default_status);
        //四个角的长宽
        this.cornerLength = 14.0F * this.DENSITY;
        this.cornerWidth = 3.0F * this.DENSITY;
        this.cornerGap = 4.0F * this.DENSITY;
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = this.possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > MAX_RESULT_POINTS) {
                size -= 10;
                points.subList(0, size).clear();
            }
        }
    }

    /**
     * 概述：刷新扫描界面的方法
     */
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        // The field is cleared before recycling, so the next onDraw falls back to the mask colour
        // and never touches the recycled bitmap.
        this.resultBitmap = null;
        if (resultBitmap != null) {
            //用完后bitmap不需要了，及时释放掉
            resultBitmap.recycle();
        }
        this.invalidate();
    }

    public int getCornerColor() {
        return cornerColor;
    }

    public int getLaserColor() {
        return laserColor;
    }

    public int getLaserResId() {
        return laserResId;
    }

    public int getMaskColor() {
        return maskColor;
    }

    public String getPromptText() {
        return promptText;
    }

    public int getResultColor() {
        return resultColor;
    }

    /**
     * 刷新
     * invalidate()-》onDraw()-》所有的绘制操作写在此方法中
     *
     * @param canvas
     */
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        CameraManager cameraManager = this.cameraManager;
        // Returns without drawing while no camera manager is set, and no redraw is scheduled on
        // this path.
        if (cameraManager == null) {
            return;
        } else {
            // 获取扫描框
            Rect frame = this.cameraManager.getFramingRect();
            // 相机摄像头显示范围
            Rect previewFrame = this.cameraManager.getFramingRectInPreview();
            if (frame != null && previewFrame != null) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // 如果有结果了画结果，没结果画遮罩
                paint.setColor(this.resultBitmap != null ? this.resultColor : this.maskColor);
                // 只在扫描框外绘制遮罩
                canvas.drawRect(0f, 0f, (float) width, (float) frame.top, paint);
                canvas.drawRect(0.0F, frame.top, (float) frame.left, (float) (frame.bottom + 1), paint);
                canvas.drawRect(frame.right + 1, frame.top, (float) width, (float) (frame.bottom + 1), paint);
                canvas.drawRect(0.0F, (float) (frame.bottom + 1), (float) width, (float) height, paint);

                // 画四个角

                this.paint.setColor(this.cornerColor);
                // Each corner gets two bars, one horizontal and one vertical. With density 2,
                // frame.left 100 and frame.top 200, this first bar spans x 86 to 114 and y 186 to
                // 192, so it is 28 px long and 6 px thick, 8 px outside the frame.
                canvas.drawRect((float) frame.left - this.cornerGap - this.cornerWidth, (float) frame.top - this.cornerGap - this.cornerWidth, (float) frame.left + this.cornerLength - this.cornerWidth - this.cornerGap, (float) frame.top - this.cornerGap, this.paint);
                canvas.drawRect((float) frame.left - this.cornerGap - this.cornerWidth, (float) frame.top - this.cornerGap - this.cornerWidth, (float) frame.left - this.cornerGap, (float) frame.top + this.cornerLength - this.cornerGap - this.cornerWidth, this.paint);
                canvas.drawRect((float) frame.right - (this.cornerLength - this.cornerGap - this.cornerWidth), (float) frame.top - this.cornerGap - this.cornerWidth, (float) frame.right + this.cornerWidth + this.cornerGap, (float) frame.top - this.cornerGap, this.paint);
                canvas.drawRect((float) frame.right + this.cornerGap, (float) frame.top - this.cornerGap - this.cornerWidth, (float) frame.right + this.cornerWidth + this.cornerGap, (float) frame.top + this.cornerLength - this.cornerGap - this.cornerWidth, this.paint);
                canvas.drawRect((float) frame.left - this.cornerGap - this.cornerWidth, (float) frame.bottom - (this.cornerLength - this.cornerGap - this.cornerWidth), (float) frame.left - this.cornerGap, (float) frame.bottom + this.cornerGap + this.cornerWidth, this.paint);
                canvas.drawRect((float) frame.left - this.cornerGap - this.cornerWidth, (float) frame.bottom + this.cornerGap, (float) frame.left + this.cornerLength - this.cornerWidth - this.cornerGap, (float) frame.bottom + this.cornerGap + this.cornerWidth, this.paint);
                canvas.drawRect((float) frame.right + this.cornerGap, (float) frame.bottom - (this.cornerLength - this.cornerGap - this.cornerWidth), (float) frame.right + this.cornerWidth + this.cornerGap, (float) frame.bottom + this.cornerWidth + this.cornerGap, this.paint);
                canvas.drawRect((float) frame.right - (this.cornerLength - this.cornerGap - this.cornerWidth), (float) frame.bottom + this.cornerGap, (float) frame.right + this.cornerWidth + this.cornerGap, (float) frame.bottom + this.cornerGap + this.cornerWidth, this.paint);

                // 移动扫描线的y位置，到底后回到顶部
                if (this.slideTop < frame.top) {
                    this.slideTop = frame.top;
                } else {
                    this.slideTop += SPEED_DISTANCE;
                }

                if (this.slideTop >= frame.bottom) {
                    this.slideTop = frame.top;
                }

                this.paint.setColor(this.laserColor);
                Rect rect = new Rect();
                rect.left = frame.left;
                rect.right = frame.right;
                rect.top = this.slideTop;
                // The band is a fixed 18 pixels tall, not scaled by density, and spans the full
                // frame width.
                rect.bottom = rect.top + 18;
                // The laser bitmap is decoded from laserResId on each draw and stretched into that
                // band.
                canvas.drawBitmap(BitmapFactory.decodeResource(this.getResources(), this.laserResId), null, rect, this.paint);
                // 提示文字
                this.paint.setColor(Color.WHITE);
                this.paint.setTextSize((float) this.promptTextSize * this.DENSITY);
                // Centres the text horizontally on the canvas; its baseline sits 40 dp below the
                // frame's bottom edge.
                float promptTextLeft = ((float) width - this.paint.measureText(this.promptText)) / 2.0F;
                float promptTextTop = (float) frame.bottom + 40.0F * this.DENSITY;
                canvas.drawText(this.promptText, promptTextLeft, promptTextTop, this.paint);
                // Result points come in preview-frame coordinates. With previewFrame 480 wide and
                // frame 720 wide, scaleX is 1.5, so x 100 lands at frame.left + 150.
                float scaleX = (float) frame.width() / (float) previewFrame.width();
                float scaleY = (float) frame.height() / (float) previewFrame.height();
                List<ResultPoint> possibleResultPoints = this.possibleResultPoints;
                List<ResultPoint> lastPossibleResultPoints = this.lastPossibleResultPoints;
                int frameLeft = frame.left;
                int frameTop = frame.top;
                if (possibleResultPoints.isEmpty()) {
                    this.lastPossibleResultPoints = null;
                } else {
                    // Swapping in a new list lets later additions go to a fresh batch. The drawn
                    // batch becomes the previous batch for the next draw.
                    this.possibleResultPoints = new ArrayList<>(5);
                    this.lastPossibleResultPoints = possibleResultPoints;
                    paint.setAlpha(CURRENT_POINT_OPACITY);
                    paint.setColor(this.resultPointColor);
                    synchronized (possibleResultPoints) {
                        for (ResultPoint point : possibleResultPoints) {
                            // Current points are drawn with radius 6, previous ones with radius 3;
                            // coordinates are truncated to ints before the frame offset is added.
                            canvas.drawCircle((float) ((int) (point.getX() * scaleX) + frameLeft), (float) ((int) (point.getY() * scaleY) + frameTop), 6.0F, paint);
                        }
                    }
                }
                if (lastPossibleResultPoints != null) {
                    paint.setAlpha(80);
                    paint.setColor(this.resultPointColor);
                    synchronized (lastPossibleResultPoints) {
                        for (ResultPoint point : lastPossibleResultPoints) {
                            canvas.drawCircle((float) ((int) (point.getX() * scaleX) + frameLeft), (float) ((int) (point.getY() * scaleY) + frameTop), 3.0F, paint);
                        }
                    }
                }
                // Only the frame area plus a 6-pixel margin is redrawn, after ANIMATION_DELAY ms;
                // this call keeps the laser and points animating.
                postInvalidateDelayed(ANIMATION_DELAY, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Must be called before anything is drawn, since onDraw reads both framing rects from this
     * manager.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Colour and text setters store values only; they show up on the next onDraw, which the redraw
     * loop schedules.
     */
    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    public void setLaserResId(int laserResId) {
        this.laserResId = laserResId;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }
}
