/*
 * Carries one nullable bizType, which is "B" unless the caller passes another value or an explicit
 * null.
 */
package com.talnevel.xs.core.bean

data class BankCardInfoRequest (
    val bizType: String? = "B"
)
