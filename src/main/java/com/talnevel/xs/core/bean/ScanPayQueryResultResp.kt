/*
 * Carries the result of an order status query; tradeStatus holds a code such as 02 for a
 * successful payment.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ScanPayQueryResultResp(
    var tradeNo: String? = null,
    var tradeStatus: String? = null,//01-待支付 02-支付成功 03-退款 05-已关闭
    var tradeAmount: String? = null,
    var merchantName: String? = null,
    var tradeInfo: String? = null,
    var respMsg: String? = null,

    ):Serializable
{ }
