package com.talnevel.xs.core.bean

/**
 *  描述：   支付请求对象
 */
data class PayRequest(
    var payerCardId:String? = null,
    var paymentMsgCode:String? = null,
    var tradeAmount:String? = null,
    var tradeInfo:String? = null,
    var qrcodeData:String? = null,
    var paymentPasswd:String? = null,
    var bizTradeNo:String? = null,
    var tradeSrc:String? = null,
    var tradeCategory:String? = null,
    var protocolSignMsgCode:String? = null,

    var payerProvince:String? = null,
    var payerCity:String? = null,
    var payerDistrict:String? = null,
    var payerAddress:String? = null,
    var longitude:String? = null,
    var latitude:String? = null,
    var payWayType:String? = null,

    var wtzPayMsgCode:String? = null,
    var tradeNo:String? = null
)
