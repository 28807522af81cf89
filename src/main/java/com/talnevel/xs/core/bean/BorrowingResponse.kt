package com.talnevel.xs.core.bean

/**
 * 借款返回
 */
data class BorrowingResponse(
    val incrementServicesId: String?,
)
