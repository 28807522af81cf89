package com.talnevel.xs.core.bean

/**
 * @className : WithdrawPre2Resp
 * @description : 单笔提现pre2预请求对象
 */
data class WithdrawPre2Resp (
    //实际入账金额
    val realWithdrawAmount : String?,
    //手续费
    val withdrawFee : String?,
    //订单号tradeNo
    val tradeNo : String?
)
