/*
 * Groups a list of ShopRateDetail entries under one non-null ladderAmount string.
 */
package com.talnevel.xs.core.bean

data class ShopRate(
        val ladderAmount: String,
        val list: List<ShopRateDetail>
)
