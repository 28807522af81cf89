/*
 * Carries an activity type, a red package id and amount, and an optional fee ticket, all nullable.
 */
package com.talnevel.xs.core.bean

data class NewShopActivityInfo(
    val type: String?,
    val redPackageId: String?,
    val redPackageAmount: String?,
    val feeTicket: FeeTicketBean?
)
