/*
 * Wraps one nullable order number as the request for an order's details.
 */
package com.talnevel.xs.core.bean

data class ChargeOrderQueryDetailRequest(
    /*订单号*/
    val orderNo: String?
)
