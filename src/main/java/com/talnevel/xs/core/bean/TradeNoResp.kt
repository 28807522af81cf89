/*
 * Holds a trade-number response as a serializable record of mutable, nullable fields that can be
 * set after construction.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * All parameters have defaults, so no-argument construction works; only reqType starts non-null,
 * as "0".
 */
data class TradeNoResp(
    var reqType: String? = "0",
    var appid: String? = null,
    var merchantCode: String? = null, // 商户号
    var merchantName: String? = null, // 商户名
    var outTradeNo: String? = null,// 订单号
    var tradeNo: String? = null,  // 流水号
    var tradeAmount: Double? = null,
    var tradeStatus: String? = null,
    var sign: String? = null,
    var code: String? = null,
    var message: String? = null,
    // 标记签名
    var signature: String? = null,
    var timestamp: String? = null
) : Serializable
