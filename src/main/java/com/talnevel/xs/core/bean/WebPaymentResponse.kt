/*
 * Holds one non-null order identifier, with value equality from being a data class.
 */
package com.talnevel.xs.core.bean

data class WebPaymentResponse(
    val orderId: String
)
