/*
 * Carries page and rows paging values plus optional destId and userId for a fund-record query.
 */
package com.talnevel.xs.core.bean

data class QueryFundRecordRequest(
        val page: Int,
        val rows: Int,
        val destId: String?,
        val userId: String?
)
