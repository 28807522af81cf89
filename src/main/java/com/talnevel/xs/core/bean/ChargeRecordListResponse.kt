package com.talnevel.xs.core.bean

/**
 * 充值列表
 */
data class ChargeRecordListResponse(
    val list: List<ChargeOrderInfo>,
    val pageNumber: Int,
    val pageSize: Int,
    val totalSize: Int
)
