/*
 * Holds payment-password validation input; both fields default to null, so either may be omitted.
 */
package com.talnevel.xs.core.bean

data class ValidatePayPwdRequest(
        val pwd: String? = null,
        val fingerprintPwd: String? = null
)
