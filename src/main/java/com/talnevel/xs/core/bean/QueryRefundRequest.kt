/*
 * Carries one nullable trade number; equality and hashCode depend on that field alone.
 */
package com.talnevel.xs.core.bean

data class QueryRefundRequest(
        /**
         * 交易编号
         */
        val tradeNo : String?
)
