/*
 * Returns a trade number, content and trade source for a transfer.
 */
package com.talnevel.xs.core.bean

data class TransferPreOrderResponse(
    val tradeNo: String?,
    val content: String?,
    val tradeSrc: String?
)
