/*
 * Carries friend payment order fields, all nullable strings, so any reader must handle missing
 * values.
 */
package com.talnevel.xs.core.bean

data class FriendPaymentOrderResponse(
        val content: String?,
        val tradeSrc: String?,
        val bizTradeNo: String?,
        val tradeAmount: String?,
        val tradeInfo: String?,
        val tradeNo: String?//订单号
)
