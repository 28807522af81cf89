/*
 * Carries three nullable withdrawal amounts, all kept as strings rather than numbers.
 */
package com.talnevel.xs.core.bean

data class WithDrawPreResponse(
    val realWithdrawAmount: String?,
    val withdrawFee: String?,
    val totalTradeAmount: String?
)
