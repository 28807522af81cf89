/*
 * Wraps an optional list of PaymentUsers entries, where the list itself may be null.
 */
package com.talnevel.xs.core.bean

data class PaymentUsersBean(
    val details: List<PaymentUsers>?
)
