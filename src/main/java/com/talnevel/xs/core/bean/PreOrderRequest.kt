package com.talnevel.xs.core.bean

/**
 * Amount and coordinates are held as strings, so no numeric range or format is checked here.
 */
data class PreOrderRequest(
    var tradeAmount: String? = null,//支付金额
    var qrcodeData: String? = null,
    var payerProvince: String? = null,//省
    var payerCity: String? = null,//市
    var payerDistrict: String? = null,//区
    var payerAddress: String? = null,//地址
    var longitude: String? = null,//经度
    var latitude: String? = null//纬度
)
