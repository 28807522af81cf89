/*
 * Carries only a shop name, which defaults to null when it is omitted.
 */
package com.talnevel.xs.core.bean

data class ModifyMerchantNameRequest(
    val shopName: String? = null
)
