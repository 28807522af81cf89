/*
 * Clips the drawing to a rounded rectangle the size of the view: the path is rebuilt each time the
 * size changes and applied around the normal image drawing.
 */
package com.yuyh.library.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView：图片按 8dp 圆角裁剪（背景不裁剪）。
 */
public class RounderImageView extends ImageView {

    private static final float DEFAULT_RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RounderImageView(Context context) {
        this(context, null);
    }

    public RounderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RounderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 dp in pixels, e.g. 24 px at density 3; it is fixed at construction.
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends only on size and radius, so building it here keeps onDraw from doing
        // that work every frame.
        rect.set(0, 0, w, h);
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring the canvas keeps the clip to the image alone; the background is
        // drawn before onDraw, so it keeps square corners.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
