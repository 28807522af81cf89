/*
 * Holds trade statistics: totals, averages, comparisons with an earlier period, vertical axis
 * labels and chart points, any of which may be null.
 */
package com.talnevel.xs.core.bean

data class TradeStatisticsResponse(
    val compareLastAmt: Double?,
    val compareLastCount: Int?,
    val compareLastSingleAmt: Double?,
    val tradeSumAmt: Double?, //交易总金额
    val singleAmt: Double?, //单笔均值
    val tradeSumCount: Int?,
    val vertical: List<String>?, //竖轴
    val verticalSingle: List<String>?, //单笔均值竖轴
    val list: List<TradePoint>?
)
