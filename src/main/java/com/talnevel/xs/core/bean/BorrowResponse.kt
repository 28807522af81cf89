package com.talnevel.xs.core.bean

/**
 *<p>功能描述：授信金额</p>
 *
 */
data class BorrowResponse(
    val tiancheng: String?,
    val zhada: String?
)
