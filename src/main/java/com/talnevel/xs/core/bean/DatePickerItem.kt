package com.talnevel.xs.core.bean

/**
 * subText defaults to empty and enable defaults to true, so items are selectable.
 */
data class DatePickerItem(
    val mainText: String, // 2019      30       02
    val subText: String = "", // null年     null日   null月
    val status: Boolean = false, // 第一次初始化的时候判断是属于哪个列表
    val enable: Boolean = true  // 是否可选
)
