/*
 * Serializable value of four integer paging counts; no ranges are checked.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ResponsePage(
    val pageNumber: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalElements: Int
) : Serializable
