/*
 * Pairs a card id with a password for unbinding; both may be null.
 */
package com.talnevel.xs.core.bean

data class UnBindCardBean(
    val id: Int?,
    val pwd: String?
)
