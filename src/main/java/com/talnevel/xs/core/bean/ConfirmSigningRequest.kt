/*
 * Carries a nullable id and verifyCode; both must be passed to the constructor even when null.
 */
package com.talnevel.xs.core.bean

data class ConfirmSigningRequest(
    val id: Int?,
    val verifyCode: String?
)
