/*
 * Immutable value holding one day's card trade amount and settlement amount, both already
 * formatted as nullable strings.
 */
package com.talnevel.xs.core.bean

data class QueryPosAccountResponseList(
        /**
         * 刷卡日期
         */
        val tradeDay : String?,
        /**
         * 当日交易金额(元)
         */
        val tradeAmountStr : String?,
        /**
         * 结算金额(元)
         */
        val settlementAmountStr : String?
)
