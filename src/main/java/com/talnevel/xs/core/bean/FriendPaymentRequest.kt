package com.talnevel.xs.core.bean

/**
 * 好友付款二维码支付请求
 */
data class FriendPaymentRequest(
        //二维码信息
        val qrcodeInfo: String,
        //业务订单号
        val bizTradeNo: String)
