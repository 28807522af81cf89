/*
 * Groups convertScore, freeAmount, id and password as four required non-null strings.
 */
package com.talnevel.xs.core.bean

data class ConvertWithdrawRequest(
    val convertScore: String,
    val freeAmount: String,
    val id: String,
    val password: String
)
