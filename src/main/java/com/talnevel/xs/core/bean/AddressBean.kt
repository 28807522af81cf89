/*
 * Immutable address value with a name, a phone and a detail, none nullable.
 */
package com.talnevel.xs.core.bean

data class AddressBean(
    val name: String,
    val phone: String,
    val detail: String
)
