/*
 * All eight fields are nullable strings; the first two have no default, the rest default to empty.
 */
package com.talnevel.xs.core.bean

data class SDKPayRequest(
    val openTradeNo: String?,
    val payerCardId: String?,
    val paymentPasswd: String? = "",
    val paymentMsgCode: String? = "",
    val protocolSignMsgCode: String? = "",
    val signNo: String? = "",
    val signChannelId: String? = "",
    val paymentChannel: String? = ""
)
