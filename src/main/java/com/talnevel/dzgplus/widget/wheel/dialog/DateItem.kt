package com.talnevel.dzgplus.widget.wheel.dialog

/**
 * One choice on a wheel of [DateTimeWheelDialog]: [type] is the SHOW_* unit the wheel shows
 * (year, month, day, hour or minute) and [value] the number, e.g. DateItem(SHOW_YEAR_MONTH, 5)
 * is shown as "05月".
 */
class DateItem(val type: Int, val value: Int) {

    fun getShowText(): String {
        return when (type) {
            DateTimeWheelDialog.SHOW_YEAR -> "${value}年"
            DateTimeWheelDialog.SHOW_YEAR_MONTH -> String.format("%02d月", value)
            DateTimeWheelDialog.SHOW_YEAR_MONTH_DAY -> String.format("%02d日", value)
            DateTimeWheelDialog.SHOW_YEAR_MONTH_DAY_HOUR -> String.format("%02d时", value)
            DateTimeWheelDialog.SHOW_YEAR_MONTH_DAY_HOUR_MINUTE -> String.format("%02d分", value)
            else -> value.toString()
        }
    }

    override fun toString(): String = getShowText()
}
