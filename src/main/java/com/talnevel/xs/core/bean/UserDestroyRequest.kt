package com.talnevel.xs.core.bean

/**
 * Every field is nullable, so callers may send any subset of the four values depending on the
 * chosen type.
 */
data class UserDestroyRequest(// 注销信息
        val type: String?,// 注销方式
        val phoneNumber: String?,// 注销手机
        val msgCode: String?,// 验证码
        val paymentPasswd: String?// 支付密码
)
