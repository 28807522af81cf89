/*
 * Request object that carries only the bound card identifier for a verification-code call.
 */
package com.talnevel.xs.core.bean

data class PayVerificationCodeRequest(
        val bindCardId: String
)
