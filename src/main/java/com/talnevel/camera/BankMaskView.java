/*
 * Draws a dimmed overlay for a bank-card viewfinder: it fills the whole view with a translucent
 * colour, strokes a rounded frame, then erases the inside of that frame so the camera preview
 * beneath shows through. The frame geometry is worked out again on every draw from the view's
 * current size, and the only state changed from outside is the frame colour.
 */
package com.talnevel.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.talnevel.zxing.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类的用途：银行卡 蒙板视图
 */
public class BankMaskView extends View {

    private static final String TAG = "BankMaskView";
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


    @IntDef({MODE_PREVIEW, MODE_SHOW, MODE_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MaskMode {
    }

    public BankMaskView(Context context) {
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

    public BankMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // A software layer gives the view its own bitmap, so the CLEAR paint erases only this
        // view's pixels and leaves the preview under it visible.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // 矩形画笔
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#60000000"));//半透明灰色
        rectPaint.setStyle(Paint.Style.FILL);
        // setAlpha replaces the alpha of the parsed colour, so the fill is drawn at alpha 100 of
        // 255.
        rectPaint.setAlpha(100);

        // 角线画笔
        cornerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerLinePaint.setAlpha(255);
        cornerLinePaint.setColor(Color.parseColor("#FFFFFF"));
        cornerLinePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is in raw pixels, not dp.
        cornerLinePaint.setStrokeWidth(12);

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
        int width = getWidth();
        int height = getHeight();

        // The frame is 90% of the width and 46.4% of the height, centred: a 1080x1920 view gives
        // 972x890 at left 54, top 515, and outterRect grows by two line widths on the right and
        // bottom.
        int wd = (int) (width * 0.9);
        int hg = (int) (height * 0.464);
        int left = (width - wd) / 2;
        int top = (height - hg) / 2;

        RectF outterRect = new RectF();
        {
            outterRect.left = left;
            outterRect.right = left + wd + (lineWidth * 2);
            outterRect.top = top;
            outterRect.bottom = top + hg + (lineWidth * 2);
        }

        RectF innerRect = new RectF();
        {
            innerRect.left = left + lineWidth;
            innerRect.right = left + wd;
            innerRect.top = top + lineWidth;
            innerRect.bottom = top + hg - lineWidth;
        }

        // Order matters: the dim fill, then the stroke centred on the frame edge, then a CLEAR
        // fill of the same rounded rect, which erases the inner half of the stroke and leaves only
        // its outer half as the visible border.
        canvas.drawRect(0, 0, width, height, rectPaint);

        // 画角落线
        canvas.drawRoundRect(outterRect, 30, 30, cornerLinePaint);

        // 画中间透明区域
        canvas.drawRoundRect(outterRect, 30, 30, centerTransPaint);

        super.onDraw(canvas);
    }

    /**
     * The new colour takes effect on the next draw, because no invalidate is requested here.
     */
    public void setCornerLineColor(int color) {
        cornerLinePaint.setColor(color);
    }
}
