package com.talnevel.xs.core.bean

/**
 * Holds a single nullable user ID as the whole request.
 */
data class QueryUserBaseRequest(
    val userId: String?
)
