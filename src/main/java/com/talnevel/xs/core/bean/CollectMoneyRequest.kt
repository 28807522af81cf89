/*
 * Pairs an optional trade amount and description, both kept as strings.
 */
package com.talnevel.xs.core.bean

data class CollectMoneyRequest(
        //交易金额
        val tradeAmount: String?,
        //交易描述
        val tradeInfo: String?
)
