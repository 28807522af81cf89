/*
 * Pairs a returnSwitch value with an optional list of detail entries.
 */
package com.talnevel.xs.core.bean

data class IntegralCashBackListBean(
         val returnSwitch: String?,
         val configList: List<IntegralCashBackDetailBean>?
)
