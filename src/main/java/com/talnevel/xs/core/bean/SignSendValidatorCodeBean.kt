package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig

/**
 * 发送验证码的参数
 */
data class SignSendValidatorCodeBean(val type: String = "100020", val phoneNumber: String = AppConfig.userPhone)
