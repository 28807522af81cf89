package com.talnevel.xs.core.bean

/**
 * @className : WithdrawFeeResp
 */
data class WithdrawFeeResp (
    //手续费
    val withDrawFee : String?
)
