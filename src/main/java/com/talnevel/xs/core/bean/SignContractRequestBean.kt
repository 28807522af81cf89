/*
 * Verification-code request whose userId and phoneNumber default to AppConfig values, read each
 * time one is built.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig

data class SignContractRequestBean(
        val userId: String? =  AppConfig.userId,
        val msgCode: String?,
        val type: String = "100020",//签署协议验证码接口
        val phoneNumber: String = AppConfig.userPhone
)
