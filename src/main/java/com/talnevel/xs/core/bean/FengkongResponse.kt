package com.talnevel.xs.core.bean

/**
 * The Float fields are mutable and non-null, unlike the nullable String amounts, so callers can
 * set them after parsing those strings.
 */
data class FengkongResponse(
        val creditCardFlag: Boolean,//信用卡开关 true:打开 false:关闭
        val tradeAmount: String?,//信用卡当天交易总金额
        val limitAmount: String?,//信用卡单笔限额
        val tradeCount: Int,//信用卡当天交易总笔数
        val limitCount: Int,//信用卡单日限制次数
        var tradeAmountFloat: Float, //信用卡当日交易总金额float型
        var limitAmountFloat: Float //信用卡单笔限额float型
) {
}
