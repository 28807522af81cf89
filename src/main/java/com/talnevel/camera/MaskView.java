/*
 * Draws a full-view overlay whose content depends entirely on state pushed in through setSize,
 * including the width and height it uses, which are the caller's values and not the measured size.
 * In MODE_PREVIEW it dims the view and cuts a framed rounded hole, in MODE_SHOW it draws the given
 * bitmap centred on the dark fill, and in MODE_NONE it draws only the fill. Nothing is drawn until
 * setSize has supplied a mask size. In MODE_SHOW a mask that reaches the view edge is shrunk once
 * to two thirds, together with the bitmap.
 */
package com.talnevel.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.talnevel.zxing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MaskView extends View {

    private static final String TAG = "MaskView";
    private Paint rectPaint;
    private Paint bitmapPaint;
    private Paint cornerLinePaint, centerTransPaint;

    public static final int MODE_PREVIEW = 0;
    public static final int MODE_SHOW = 1;
    public static final int MODE_NONE = 2;

    // 默认 1dp 线宽
    private int lineWidth = getPixel(1);
    // 角落长度
    private int lineLong = getPixel(25);

    private Bitmap bitmap;
    /**
     * These are set only through setSize, and onDraw may later swap or shrink the two mask sizes
     * in place.
     */
    private int width, height, marginBottom, maskHeight, maskWidth, maskMode;
    /**
     * Makes sure the two-thirds shrink in MODE_SHOW happens at most once per setSize call.
     */
    private boolean resized;

    @IntDef({MODE_PREVIEW, MODE_SHOW, MODE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaskMode {}

    public MaskView(Context context) {
        super(context);
        init(context);
    }

    private int getPixel(int value) {
        return dp2px(value);
    }

    private int dp2px(int value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 矩形画笔
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#333333"));
        rectPaint.setStyle(Paint.Style.FILL);

        // 角线画笔
        cornerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerLinePaint.setAlpha(255);
        cornerLinePaint.setColor(Color.parseColor("#2192E6"));
        cornerLinePaint.setStyle(Paint.Style.STROKE);
        cornerLinePaint.setStrokeWidth(5);

        // 居中透明画笔
        centerTransPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTransPaint.setColor(getResources().getColor(R.color.transparent));
        centerTransPaint.setStyle(Paint.Style.FILL);
        centerTransPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 位图画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Before setSize supplies a mask size, the view draws nothing and stays transparent.
        if (maskHeight==0 && maskWidth==0){
            return;
        }

        // 视图方向与蒙板方向不一致时交换蒙板宽高
        if ((height > width) && (maskHeight < maskWidth) || (height < width) && (maskHeight > maskWidth)) {
            int oldMaskHeight = maskHeight;
            maskHeight = maskWidth;
            maskWidth = oldMaskHeight;
        }
        // The mask is centred in the height left after marginBottom: height 1920, mask height 800
        // and marginBottom 200 give top 460, and width 1080 with mask width 500 gives left 290.
        int maskTop = (height - this.maskHeight - marginBottom) / 2;
        int maskLeft = (width - this.maskWidth) / 2;

        Log.d(TAG, "onDraw: width=" + width + " height=" + height + " marginBottom=" + marginBottom);
        Log.d(TAG, "onDraw: maskWidth=" + this.maskWidth + " maskHeight=" + this.maskHeight);
        Log.d(TAG, "onDraw: h=" + maskTop + " w=" + maskLeft);
        RectF outterRect = new RectF();
        {
            outterRect.left = maskLeft;
            outterRect.right = maskLeft + this.maskWidth + this.lineWidth;
            outterRect.top = maskTop;
            outterRect.bottom = maskTop + this.maskHeight;
        }

        RectF innerRect = new RectF();
        {
            innerRect.left = maskLeft + this.lineWidth;
            innerRect.right = maskLeft + this.maskWidth;
            innerRect.top = maskTop + this.lineWidth;
            innerRect.bottom = maskTop + this.maskHeight - this.lineWidth;
        }
        // Preview uses the same dim, stroke and clear sequence as BankMaskView, so only the outer
        // half of the stroke remains around the hole.
        if (maskMode == MODE_PREVIEW) {
            canvas.drawRect(0, 0, width, height, rectPaint);
            // 画角落线
            canvas.drawRoundRect(outterRect, 30, 30, cornerLinePaint);
            // 画中间透明区域
            canvas.drawRoundRect(outterRect, 30, 30, centerTransPaint);
        } else if (maskMode == MODE_SHOW) {
            // In MODE_SHOW a non-null bitmap is required. If the mask would touch or pass the top
            // or left edge, it becomes two thirds of the view, so 1080x1920 with marginBottom 200
            // gives 720x1280 at left 180, top 220.
            if (!resized && (maskTop <= 0 || maskLeft <= 0)) {
                resized = true;
                maskHeight = this.maskHeight = height * 2 / 3;
                maskWidth = this.maskWidth = width * 2 / 3;
                maskTop = (height - this.maskHeight - marginBottom) / 2;
                maskLeft = (width - this.maskWidth) / 2;

                Matrix matrix = new Matrix();
                matrix.setScale(2F / 3F, 2F / 3F);
                // The scaled copy replaces the field, so later draws reuse it and skip the shrink
                // until setSize resets resized.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            canvas.drawRect(0, 0, width, height, rectPaint);
            canvas.drawBitmap(bitmap, maskLeft, maskTop, bitmapPaint);
        } else {
            canvas.drawRect(0, 0, width, height, rectPaint);
        }

        super.onDraw(canvas);
    }

    /**
     * The colour is used from the next draw onward, since no invalidate is requested here.
     */
    public void setCornerLineColor(int color) {
        cornerLinePaint.setColor(color);
    }

    /**
     * Stores the caller's view and mask geometry, mode and bitmap, clears the resized flag and
     * requests a redraw.
     */
    public void setSize(int width, int height, int maskWidth, int maskHeight, int marginBottom, int maskMode, Bitmap b) {
        this.width = width;
        this.height = height;
        this.marginBottom = marginBottom;
        this.bitmap = b;
        this.maskMode = maskMode;
        this.maskWidth = maskWidth;
        this.maskHeight = maskHeight;
        this.resized = false;
        invalidate();
    }
}
