/*
 * Wraps one nullable shopNo value in a data class with value equality.
 */
package com.talnevel.xs.core.bean

data class BindMerchantRequest(
    val shopNo: String?
)
