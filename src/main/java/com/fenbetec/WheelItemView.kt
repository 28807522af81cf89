package com.fenbetec

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.talnevel.dzgplus.widget.wheel.dialog.DateItem

/**
 * One column of the date dialog: holds a [WheelView] and hands the column's settings to it.
 */
class WheelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val wheelView = WheelView(context)

    init {
        addView(wheelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val isScrolling: Boolean
        get() = wheelView.isScrolling

    fun setItems(items: List<DateItem>) {
        wheelView.setItems(items)
    }

    fun setShowCount(showCount: Int) {
        wheelView.setShowCount(showCount)
    }

    fun setItemVerticalSpace(itemVerticalSpace: Int) {
        wheelView.setItemVerticalSpace(itemVerticalSpace)
    }

    fun setTotalOffsetX(totalOffsetX: Int) {
        wheelView.setTotalOffsetX(totalOffsetX)
    }

    fun setSelectedIndex(index: Int, smoothScroll: Boolean = true) {
        wheelView.setSelectedIndex(index, smoothScroll)
    }

    fun setOnSelectedListener(listener: WheelView.ItemOnSelectedListener?) {
        wheelView.setOnSelectedListener(listener)
    }
}
