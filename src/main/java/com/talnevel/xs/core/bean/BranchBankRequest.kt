package com.talnevel.xs.core.bean

/**
 * 分行列表请求
 */
data class BranchBankRequest(
    val data: BranchBankData,
    val page: Page
)
