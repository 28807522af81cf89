/*
 * Immutable value holding a phone number and a type, both required non-null strings.
 */
package com.talnevel.xs.core.bean

data class RequestSendVerCodeBean(
    val phoneNumber: String,
    val type: String
)
