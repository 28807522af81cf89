/*
 * Holds a single mutable tradeNo, which stays null until it is assigned.
 */
package com.talnevel.xs.core.bean

data class PreOrderBean(
    var tradeNo: String? = null
)
