/*
 * Groups a list of BillResponse entries with daily total amount and count strings.
 */
package com.talnevel.xs.core.bean

data class MerchantEmployeeBill(
    val billDetailList: List<BillResponse>?,
    val dayTotalAmount: String?,
    val dayTotalCount: String?,
    val id: String?
)
