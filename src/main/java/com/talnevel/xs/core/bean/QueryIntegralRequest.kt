/*
 * Wraps a single nullable memberId for an integral query.
 */
package com.talnevel.xs.core.bean

data class QueryIntegralRequest(
        val memberId: String?
)
