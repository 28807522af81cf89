/*
 * Pairs a nullable rspCod with a nullable rspMsg; neither has a default, so both must be passed.
 */
package com.talnevel.xs.core.bean

data class ConfirmSigningBean(
    val rspCod: String?,
    val rspMsg: String?
)
