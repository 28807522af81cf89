package com.talnevel.xs.core.bean

/**
 * Status and type fields are nullable strings whose values the server defines, so unknown values
 * must be tolerated.
 */
data class MerchantInfo(
    val shopStatus: String?,    //商户状态
    val shopName: String?,  //商户名称
    val shopType: String?,  //商户类别
    val shopNo: String?,    //商户编码
    val bindStatus: String? //关联关系认证状态
)
