/*
 * Groups four required, non-null strings: start, end and query dates, plus a type.
 */
package com.talnevel.xs.core.bean

data class TradeStatisticsRequest(
    val endDate: String,
    val queryDate: String,
    val startDate: String,
    val type: String
)
