package com.talnevel.xs.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.zd.wfm.R

/**
 * 扫码页（HMS 扫码）的取景层：在自身范围的中间一半高度内画一条上下移动的扫描线。
 * [skipSelfDraw] 为 true 时（扫码被提示层冻结）不画扫描线，子 View 照常绘制。
 */
class ViewFinderRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Read on every frame; has no setter logic, so changing it does not trigger a redraw.
     */
    var skipSelfDraw = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Decoded once; if decoding gives null, no line is ever drawn.
     */
    private val laser: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.qrcode_scan_line)
    private val lineRect = Rect()
    private var slideTop = 0

    init {
        // ViewGroups skip onDraw by default; without this call the line never appears.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val line = laser
        if (skipSelfDraw || line == null) {
            return
        }
        val top = height / 4
        val bottom = height * 3 / 4
        // 到底后回到顶部
        slideTop = if (slideTop < top || slideTop + line.height >= bottom) top else slideTop + SPEED_DISTANCE
        // The bitmap is stretched to the full width and kept at its own height.
        lineRect.set(0, slideTop, width, slideTop + line.height)
        canvas.drawBitmap(line, null, lineRect, paint)
        // Each frame schedules the next, so about 5 px every 10 ms for as long as this view keeps
        // drawing.
        postInvalidateDelayed(ANIMATION_DELAY)
    }

    companion object {
        private const val ANIMATION_DELAY = 10L
        private const val SPEED_DISTANCE = 5
    }
}
