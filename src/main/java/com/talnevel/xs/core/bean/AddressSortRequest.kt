/*
 * Pairs an address id with an integer sort value; neither may be null.
 */
package com.talnevel.xs.core.bean

data class AddressSortRequest(
    val id: Int,
    val sort: Int
)
