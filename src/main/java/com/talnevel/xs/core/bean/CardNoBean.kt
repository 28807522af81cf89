/*
 * Wraps one nullable card number; with no default, callers must pass it, even as null.
 */
package com.talnevel.xs.core.bean

data class CardNoBean(
    val cardNo: String?
)
