/*
 * Carries a shop name, a header picture URL and optional address and coordinate fields.
 */
package com.talnevel.xs.core.bean

/**
 * The location fields are mutable and default to null.
 */
data class MerchantInfoSmallRequest(
    val shopName: String?,
    val shopHeaderPicUrl: String?,
    var payerProvince: String? = null,//省
    var payerCity: String? = null,//市
    var payerDistrict: String? = null,//县/区
    var payerAddress: String? = null,//收货地址
    var longitude:String?=null,
    var latitude:String? = null
)
