package com.talnevel.xs.core.bean

/**
 * Every field defaults to null, so a request can carry any subset; the picture paths are mutable.
 */
data class ModifyMerchantInfoRequest(
    //门店名称
    val shopName: String? = null,
    //招牌 路径
    var shopHeaderPicUrl:String?=null,
    //收银台 路径
    var cashierDeskPicUrl:String?=null,
    //手持身份证 路径
    var handheldIDCardPicUrl:String?=null,
    //营业场所1 路径
    var businessPremisesPicUrl1:String?=null,
    //营业场所2 路径
    var businessPremisesPicUrl2:String?=null


)
