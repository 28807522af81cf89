/*
 * Holds the fields of a protocol payment apply request; every property is a nullable String, so
 * any of them may be absent.
 */
package com.talnevel.xs.core.bean

data class ProtocolPayApplyRequest(
        val bizTradeNo:String?,
        val latitude:String?,
        val longitude:String?,
        val payeeUserId:String?,
        val payerCardId:String?,
        val payerUserId:String?,
        val paymentChannel:String?,
        val paymentMsgCode:String?,
        val paymentPasswd:String?,
        val protocolSignMsgCode:String?,
        val qrcodeData:String?,
        val tradeAmount:String?,
        val tradeInfo:String?,
        val tradeSrc:String?
)
