package com.talnevel.xs.core.bean

/**
 *  描述：   请求体 cancel
 */
data class PayCancelRequest(
    val devNo: String? = null,
    val payeeUserId: String? = null,
    val payerOpenId: String? = null,
    val payerUserId: String? = null,
    val thirdTradeNo: String? = null,
    val tradeNo: String? = null
)
