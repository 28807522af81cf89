package com.talnevel.xs.core.bean

/**
 * payAmount has no default and must always be passed, even as null.
 */
data class PayWayBean(
    val payAmount: String?, //交易金额
    val payeeCodeData: String? = null, //收款码字符串
    val codeType: String? = null, //下单参数	01.扫码支付2.模拟键盘支付
    var payCodeType: String? = null //01:支付宝码,02:微信码,03:QQ码,04:快钱银行卡收款码
)
