/*
 * Groups six nullable strings (feeRate, awardName, indate, content, id and tradeType) with
 * data-class equality and copy.
 */
package com.talnevel.xs.core.bean

data class FeeTicketBean(
    val feeRate: String?,
    val awardName: String?,
    val indate: String?,
    val content: String?,
    val id: String?,
    val tradeType: String?
)
