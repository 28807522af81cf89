package com.talnevel.xs.core.bean

/**
 * One response type covers ID card front, back and bank card; fileType selects which, so fields
 * outside that kind may be null.
 */
data class IdentityResponse(
        val fileType:String?,//图片类型（0 身份证正面 1身份证反面 2 银行卡正面）
        val idName:String?,//姓名
        val idNo:String?,//身份证号
        val sex:String?,//性别
        val validity:String?,//有效期
        val cardUrl:String?,//身份证图片base64
        val cardType:String?,//银行卡类型（1借记卡11贷记卡）
        val cardNo:String?,//卡号
        val bankNo:String?,//银行卡绑定的手机号
        val bankName:String?,//银行
        val bankCode:String?,//银行号
        val parentBankNo:String?,//银行联行号
        val mobile:String?,//手机号
        val address:String?//地址
)
