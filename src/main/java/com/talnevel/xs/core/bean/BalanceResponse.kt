package com.talnevel.xs.core.bean

/**
 * 余额
 */
data class BalanceResponse (
        val balance: String?,
        val hkBalance: String?,
        val totalBalance: String?,
        // 每日最大提现额度
        val dailyExtractMaxAmount: String?,
        // 单笔提现最大额度
        val singleExtractMaxAmount: String?,
        // 提现手续费
        val withdrawFeeRate: String?,
        // 冻结金额
        val freezeBalance: String?,
        val frozenSwitch: String?,
        val withdrawalTime: String?,
        val operateState: Boolean?
)
