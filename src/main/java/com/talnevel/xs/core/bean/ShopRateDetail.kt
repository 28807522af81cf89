/*
 * One rate entry of six nullable strings, including fee, oldFee and subFee.
 */
package com.talnevel.xs.core.bean

data class ShopRateDetail(
        val fee: String?,
        val index: String?,
        val type: String?,
        val oldFee: String?,
        val subFee: String?,
        val inDate: String?
)
