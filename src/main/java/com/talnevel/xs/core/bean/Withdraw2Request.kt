/*
 * Pairs a trade number with a card id and a payment password, all of them nullable.
 */
package com.talnevel.xs.core.bean

data class Withdraw2Request(
    val paymentPasswd: String?,
    val tradeNo: String?,
    val bindCardId: Int?,
)
