/*
 * Holds one immutable, non-null data point: a time string with trade and single amounts.
 */
package com.talnevel.xs.core.bean

data class TradePoint(
    val time: String,
    val tradeAmt: Double,
    val singleAmt: Double
)
