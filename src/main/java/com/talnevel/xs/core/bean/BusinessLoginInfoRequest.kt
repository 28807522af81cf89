/*
 * Wraps a single nullable shop phone string as a request value.
 */
package com.talnevel.xs.core.bean

data class BusinessLoginInfoRequest(
    val shopPhone: String?
)
