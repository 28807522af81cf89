/*
 * Groups three non-null strings: message code, phone number and type.
 */
package com.talnevel.xs.core.bean

data class CheckVerCodeRequest(
    val msgCode: String,
    val phoneNumber: String,
    val type: String
)
