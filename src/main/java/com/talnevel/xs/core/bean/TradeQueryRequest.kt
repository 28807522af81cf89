/*
 * Holds only a nullable trade number, the single field of a trade query request.
 */
package com.talnevel.xs.core.bean

data class TradeQueryRequest(
    val tradeNo: String?
)
