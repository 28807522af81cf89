package com.fenbetec

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import com.talnevel.dzgplus.widget.wheel.dialog.DateItem
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A vertical wheel: [showCount] rows are visible, the middle one is the selected item. Dragging or
 * flinging scrolls the items; when the wheel comes to rest on an item the listener is told.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface ItemOnSelectedListener {
        fun onSelected(context: Context, selectedIndex: Int)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E6E6E6")
        strokeWidth = resources.displayMetrics.density
    }
    private val selectedTextColor = Color.parseColor("#404040")
    private val otherTextColor = Color.parseColor("#B8B8B8")

    private var items: List<DateItem> = emptyList()
    var selectedIndex = 0
        private set
    private var showCount = 5
    private var itemVerticalSpace = 0
    private var totalOffsetX = 0
    private var onSelectedListener: ItemOnSelectedListener? = null

    /** Scroll position in pixels: item i sits in the middle row when offsetY == i * itemHeight. */
    private var offsetY = 0f
    private var lastTouchY = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null
    private var animator: ValueAnimator? = null
    private val scroller = Scroller(context)
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    val isScrolling: Boolean
        get() = dragging || animator?.isRunning == true

    private val itemHeight: Int
        get() {
            val fm = textPaint.fontMetricsInt
            return fm.descent - fm.ascent + itemVerticalSpace
        }

    private val maxOffset: Float
        get() = (items.size - 1).coerceAtLeast(0) * itemHeight.toFloat()

    fun setItems(items: List<DateItem>) {
        this.items = items
        if (selectedIndex > items.size - 1) selectedIndex = (items.size - 1).coerceAtLeast(0)
        stopAnimation()
        offsetY = selectedIndex * itemHeight.toFloat()
        requestLayout()
        invalidate()
    }

    fun setShowCount(showCount: Int) {
        this.showCount = showCount
        requestLayout()
    }

    fun setItemVerticalSpace(itemVerticalSpace: Int) {
        this.itemVerticalSpace = itemVerticalSpace
        offsetY = selectedIndex * itemHeight.toFloat()
        requestLayout()
    }

    fun setTotalOffsetX(totalOffsetX: Int) {
        this.totalOffsetX = totalOffsetX
        invalidate()
    }

    fun setOnSelectedListener(listener: ItemOnSelectedListener?) {
        onSelectedListener = listener
    }

    /**
     * Selects [index]; with [smoothScroll] the wheel scrolls there first. The listener is told once
     * the wheel rests on the item.
     */
    fun setSelectedIndex(index: Int, smoothScroll: Boolean = true) {
        if (index < 0 || index >= items.size) return
        stopAnimation()
        val target = index * itemHeight.toFloat()
        if (smoothScroll && isAttachedToWindow && target != offsetY) {
            animateTo(target, 250L)
        } else {
            offsetY = target
            invalidate()
            settle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxTextWidth = 0f
        for (item in items) {
            maxTextWidth = maxOf(maxTextWidth, textPaint.measureText(item.getShowText()))
        }
        val width = resolveSize(maxTextWidth.toInt() + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(itemHeight * showCount + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rowHeight = itemHeight
        val centerY = height / 2f
        val centerX = width / 2f + totalOffsetX
        val fm = textPaint.fontMetrics
        val baselineShift = -(fm.ascent + fm.descent) / 2f
        val first = ((offsetY - centerY) / rowHeight).toInt() - 1
        val last = ((offsetY + centerY) / rowHeight).toInt() + 1
        val middle = (offsetY / rowHeight).roundToInt()
        for (i in first.coerceAtLeast(0)..last.coerceAtMost(items.size - 1)) {
            val y = centerY + i * rowHeight - offsetY
            textPaint.color = if (i == middle) selectedTextColor else otherTextColor
            canvas.drawText(items[i].getShowText(), centerX, y + baselineShift, textPaint)
        }
        canvas.drawLine(0f, centerY - rowHeight / 2f, width.toFloat(), centerY - rowHeight / 2f, linePaint)
        canvas.drawLine(0f, centerY + rowHeight / 2f, width.toFloat(), centerY + rowHeight / 2f, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return false
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain()
        velocityTracker?.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stopAnimation()
                dragging = true
                lastTouchY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY = (offsetY + lastTouchY - event.y).coerceIn(0f, maxOffset)
                lastTouchY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                velocityTracker?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocityY = velocityTracker?.yVelocity ?: 0f
                velocityTracker?.recycle()
                velocityTracker = null
                var target = offsetY
                if (abs(velocityY) > minFlingVelocity) {
                    scroller.fling(0, offsetY.toInt(), 0, -velocityY.toInt(), 0, 0, 0, maxOffset.toInt())
                    target = scroller.finalY.toFloat()
                    scroller.forceFinished(true)
                }
                val index = (target / itemHeight).roundToInt().coerceIn(0, items.size - 1)
                val snapped = index * itemHeight.toFloat()
                if (snapped == offsetY) settle() else animateTo(snapped, (abs(snapped - offsetY) / itemHeight * 80).toLong().coerceIn(150L, 800L))
            }
        }
        return true
    }

    private fun animateTo(target: Float, duration: Long) {
        animator = ValueAnimator.ofFloat(offsetY, target).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                offsetY = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (animator === animation) animator = null
                    if (!canceled) settle()
                }
            })
            start()
        }
    }

    private fun stopAnimation() {
        animator?.let {
            animator = null
            it.cancel()
        }
    }

    /** The wheel rests: take the item in the middle row and tell the listener. */
    private fun settle() {
        if (items.isEmpty()) return
        selectedIndex = (offsetY / itemHeight).roundToInt().coerceIn(0, items.size - 1)
        offsetY = selectedIndex * itemHeight.toFloat()
        invalidate()
        onSelectedListener?.onSelected(context, selectedIndex)
    }
}
