/*
 * Holds a name and phone pair, either of which may be null.
 */
package com.talnevel.xs.core.bean

data class ShopItem (
        val name: String?,
        val phone: String?
)
