package com.talnevel.xs.core.utils.ext

/**
 * Weekday label of 1..7 (7 gives 日, so 周日 ends the week); any other number gives "".
 */
fun Int.numToChinese(): String = when (this) {
    // Monday is 1, so Calendar.DAY_OF_WEEK values, where Sunday is 1, must be shifted first.
    1 -> "一"
    2 -> "二"
    3 -> "三"
    4 -> "四"
    5 -> "五"
    6 -> "六"
    7 -> "日"
    else -> ""
}
