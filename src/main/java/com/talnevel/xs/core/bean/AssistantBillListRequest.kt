/*
 * Holds paging, trade-number and trade-date-range parameters for requesting a bill list.
 */
package com.talnevel.xs.core.bean

data class AssistantBillListRequest(
    val page: Int,
    val rows: Int,
    val thirdTradeNo: String,
    val tradeDateStart: String,
    val tradeDateEnd: String)
