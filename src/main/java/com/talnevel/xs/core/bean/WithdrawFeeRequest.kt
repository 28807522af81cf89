package com.talnevel.xs.core.bean

/**
 * @className : WithdrawFeeRequest
 */
data class WithdrawFeeRequest(
    val withDrawAmount : String?,
    val channelType : String?
)
