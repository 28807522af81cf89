/*
 * Adds code type, card id and user coordinates to a trade amount and description, all as nullable
 * strings.
 */
package com.talnevel.xs.core.bean

/**
 * Only macAddr and payCodeType are mutable and default to null.
 */
data class CollectMoneyRequestForShowCode(
        //交易金额
        val tradeAmount: String?,
        //交易描述
        val tradeInfo: String?,
        //二维码类型
        val codeType: String?,
        //自己的支付编号
        val payCardId: String?,
        //   当前用户的经度
        val longitude: String?,
        // 当前用户的纬度
        val latitude: String?,
        //非必填参数
        var macAddr: String? = null,
        //当前收钱码的种类
        var payCodeType: String? = null
)
