/*
 * Immutable holder of a result type and two required content strings.
 */
package com.talnevel.xs.core.bean

data class PaymentCodeBean(
    val resultType: String,
    val xsContent: String,
    val yinlianContent: String
)
