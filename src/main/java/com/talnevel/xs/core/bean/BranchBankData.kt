package com.talnevel.xs.core.bean

/**
 * 分行信息请求
 */
data class BranchBankData(
    val bankName: String?,
    val parentBankNo: String?,
)
