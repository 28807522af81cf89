package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Serializable bank card details; all four fields, account type included, are nullable Strings.
 */
data class QueryUenSettleCardResponse(
    // 银行账户类型
    val bankAccountType: String?,
    val accountName: String?,
    val cardNo: String?,
    val bankName: String?
):Serializable
