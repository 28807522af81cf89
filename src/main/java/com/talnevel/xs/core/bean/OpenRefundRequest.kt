/*
 * Groups seven nullable refund strings; none has a default, so callers must pass all of them.
 */
package com.talnevel.xs.core.bean

data class OpenRefundRequest(
    val paymentPasswd: String?,
    val tradeNo: String?,
    val source: String?,
    val refundAmount: String?,
    val refundRemark: String?,
    val tradeType: String?,
    val channelPartRefundFlag: String?
)
