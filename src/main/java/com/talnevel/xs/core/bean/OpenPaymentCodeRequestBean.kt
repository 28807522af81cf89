/*
 * Wraps a single non-null dataType string, which has no default value.
 */
package com.talnevel.xs.core.bean

data class OpenPaymentCodeRequestBean(
    //String(50)
    val dataType: String
)
