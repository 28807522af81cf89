package com.talnevel.xs.core.bean

/**
 * 资金配置
 */
data class BalanceTypeResponse (
        val dailyExtractMaxAmount: String?,
        val lowestFee: String?,
        val withdrawFeeRate: String?,
        /**
         * 单笔提现最大额度
         */
        val singleExtractMaxAmount: String?,
        /**
         * 单笔提现最小额度
         */
        val singleExtractMinAmount: String?,
        /**
         * 提现方式
         */
        val withdrawType: String?,
        val withdrawalT1Time: String?
)
