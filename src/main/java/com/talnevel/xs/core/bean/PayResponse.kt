/*
 * Immutable holder for a payment reply whose five string fields all default to null.
 */
package com.talnevel.xs.core.bean

data class PayResponse(
    val outTradeNo: String? = null,
    val signType: String? = null,
    val returnInfo: String? = null,
    val cardNo: String? = null,
    val payWayType: String? = null
)
