package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * 查询订单状态
 */
data class ScanPayQueryResultReq(
    var tradeNo: String? = null
) : Serializable {
}
