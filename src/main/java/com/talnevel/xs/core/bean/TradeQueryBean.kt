/*
 * Carries a queried trade's status and result message, either of which may be null.
 */
package com.talnevel.xs.core.bean

data class TradeQueryBean(
    /*交易状态*/
    val tradeStatus: String?,
    /*交易结果描述*/
    val respMsg: String?
)
