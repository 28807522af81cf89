/*
 * Holds one user's name and payment info text; either may be null.
 */
package com.talnevel.xs.core.bean

data class PaymentUsers(
    val userName: String?,
    val payInfo: String?
)
