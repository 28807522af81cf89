package com.talnevel.xs.core.bean

/**
 * type selects the column kind, from 0 for partition to 4 for time.
 */
data class DatePickerBean(
    val type: Int = 0,  //0分区 1年份 2月份 3日期 4时间
    val text: String, // 2019年    01月    30日     12.30
    val data: List<DatePickerItem>
)
