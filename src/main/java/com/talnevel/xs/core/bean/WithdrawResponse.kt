package com.talnevel.xs.core.bean

/**
 * @className : WithdrawResponse
 * @description : 提现响应
 */
data class WithdrawResponse (
    val tradeNo : String?
)
