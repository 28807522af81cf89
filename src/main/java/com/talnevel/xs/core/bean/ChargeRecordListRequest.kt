package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig

/**
 * 充值列表请求体
 */
data class ChargeRecordListRequest(
    val memberId: String? = AppConfig.userId,
    val pageNumber: Int,
    val pageSize: Int
)
