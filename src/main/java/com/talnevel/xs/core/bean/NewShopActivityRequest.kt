/*
 * Single-field request whose requestType defaults to "0" when not supplied.
 */
package com.talnevel.xs.core.bean

data class NewShopActivityRequest(
    val requestType: String? = "0"
)
