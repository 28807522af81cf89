package com.fenbetec

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RadioGroup
import com.talnevel.dzgplus.widget.wheel.dialog.DateTimeWheelDialog

/**
 * The 按日/按月 choice of the time dialog. Once the dialog is settled here, taps on the choice are
 * swallowed while its wheels still scroll, so a half-finished scroll is not read in the other mode.
 */
class TimePickRadioGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    private var dateTimeWheelDialog: DateTimeWheelDialog? = null

    fun settleDateTimeWheelDialog(dialog: DateTimeWheelDialog) {
        dateTimeWheelDialog = dialog
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (dateTimeWheelDialog?.isScrolling() == true) return true
        return super.onInterceptTouchEvent(ev)
    }
}
