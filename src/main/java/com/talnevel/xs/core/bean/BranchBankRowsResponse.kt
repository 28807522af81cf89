package com.talnevel.xs.core.bean

/**
 * 分行信息返回
 */
data class BranchBankRowsResponse(
    val bankName: String?,
    val bankNo: String?,
    val bankCode: String?,
    val parentBankNo: String?,
)
