/*
 * Read-only record of three nullable strings, each possibly absent.
 */
package com.talnevel.xs.core.bean

data class ExtJson(
    val tradeAmount: String?,
    val tradeNo: String?,
    val type: String?
)
