/*
 * Gives a month with its trade and settlement totals as nullable strings, plus a nullable list of
 * entries.
 */
package com.talnevel.xs.core.bean

data class QueryPosAccountResponse(
        val totalTradeAmount: String?,
        val totalSettlementAmount: String?,
        val month: String?,
        val list: List<QueryPosAccountResponseList>?
)
