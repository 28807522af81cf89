/*
 * Holds one cash-back configuration entry, with every field as nullable text.
 */
package com.talnevel.xs.core.bean

data class IntegralCashBackDetailBean(
    val deduction:String?,
    val payType:String?,
    val returnRatio:String?,
    val minReturnMoney:String?,
    val returnSwitch:String?,
    val startToEnd:String?,
    val startDate:String?,
    val endDate:String?
)
