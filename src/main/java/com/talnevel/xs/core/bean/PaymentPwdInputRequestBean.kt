package com.talnevel.xs.core.bean

/**
 * All three fields are non-null strings and must be supplied together.
 */
data class PaymentPwdInputRequestBean(
    val dataType: String, //下单参数，0：表示ENC标签内数据是混淆的密码(大陆可以使用MC，其他地区卡需要单独获取明钥)，在最新的流程中，若没有找到密钥文件，只会传这个
    val traceId: String, //密码控件唯一标识 每次开始输入密码时生成唯一UUID
    val dataContent: String //密文数据 手机号码或证件号码采用AES加密密码采用RSA加密 当DataType=0的时候，直接传UI返回的控件密文数据
)
