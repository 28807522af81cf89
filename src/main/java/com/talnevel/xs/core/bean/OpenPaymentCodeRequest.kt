package com.talnevel.xs.core.bean

//微信提金
data class OpenPaymentCodeRequest(
    //MD5加密后的二次密码
    //String(50)
    var paymentPasswd: String? = null,
    //MAC地址
    //String(20)
    var macAddr: String? = null
)
