/*
 * Draws one Line as a chart: horizontal grid rows with Y labels, x labels along the bottom, and
 * segments between consecutive reached points. All margins are worked out from the text size at
 * draw time. The left margin comes from the widest Y label, and the other margins come from the
 * text height. Setters only store their value and invalidate, so they can be called in any order;
 * nothing is drawn until setLine.
 */
package com.talnevel.xs.core.widget.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * Line chart of one Line: the Y labels (setY, lowest first) stand at equal heights and the top one
 * is the scale; every stepLength-th point gets its x label (all of them when stepLength is 0). The
 * line joins the reached points (LinePoint.isGoTo); later points only keep their place.
 */
class LineGraph @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var stepLength = 0
    private var line: Line? = null
    private var yLabels: List<String> = emptyList()

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#999999")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E6E6E6")
        strokeWidth = 1f
    }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2192E6")
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, resources.displayMetrics)
        style = Paint.Style.STROKE
    }

    fun setStepLength(stepLength: Int) {
        this.stepLength = stepLength
        invalidate()
    }

    fun setLine(line: Line) {
        this.line = line
        invalidate()
    }

    fun setY(labels: List<String>?) {
        yLabels = labels ?: emptyList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a line, nothing is drawn, not even the grid.
        val points = line?.points ?: return
        val textHeight = textPaint.textSize
        // The left margin is the widest Y label plus half the text height; with no labels it is
        // only that half.
        val left = (yLabels.maxOfOrNull { textPaint.measureText(it) } ?: 0f) + textHeight / 2
        val top = textHeight
        val bottom = height - textHeight * 1.5f
        val right = width - textHeight
        // At least 1, so a single label sits on the bottom row and there is no division by zero;
        // five labels give rows = 4, with label i at bottom - (bottom - top) * i / 4.
        val rows = (yLabels.size - 1).coerceAtLeast(1)
        yLabels.forEachIndexed { i, label ->
            val y = bottom - (bottom - top) * i / rows
            // Moving the baseline down a third of the text height roughly centres the label on its
            // grid line.
            canvas.drawText(label, 0f, y + textHeight / 3, textPaint)
            canvas.drawLine(left, y, right, y, gridPaint)
        }
        if (points.isEmpty()) return
        // The scale is the last Y label if it parses as a positive number, otherwise the largest
        // positive value, otherwise 1; labels "0", "50", "100" give 100, so a value of 75 is drawn
        // three quarters of the way up.
        val max = yLabels.lastOrNull()?.toFloatOrNull()?.takeIf { it > 0f }
            ?: points.maxOf { it.value }.takeIf { it > 0f } ?: 1f
        // A single point gets dx = 0 and is drawn at the left edge.
        val dx = if (points.size > 1) (right - left) / (points.size - 1) else 0f
        val step = if (stepLength <= 0) 1 else stepLength
        var lastX = 0f
        var lastY = 0f
        points.forEachIndexed { i, p ->
            val x = left + dx * i
            // Values above the scale are clamped to the top row, and negative values to the bottom
            // row.
            val y = bottom - (bottom - top) * (p.value / max).coerceIn(0f, 1f)
            // The last point is always labelled: step 3 with 8 points labels indices 0, 3, 6 and
            // 7.
            if (i % step == 0 || i == points.size - 1) {
                canvas.drawText(p.label, x - textPaint.measureText(p.label) / 2, height.toFloat() - textHeight / 4, textPaint)
            }
            // A segment needs both of its ends reached; lastX and lastY move on every point, so
            // each segment starts at the point just before it.
            if (p.isGoTo && i > 0 && points[i - 1].isGoTo) canvas.drawLine(lastX, lastY, x, y, linePaint)
            lastX = x
            lastY = y
        }
    }
}
