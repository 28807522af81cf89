/*
 * Pairs a page number with a page size for paged requests, with no defaults or checks.
 */
package com.talnevel.xs.core.bean

data class RequestPage(
    val pageNumber: Int,
    val pageSize: Int
)
