/*
 * Holds a requested new mobile number and its verification code.
 */
package com.talnevel.xs.core.bean

data class ChangeRegisterMobileRequest  (

        /**
         * 新手机号
         */
        val newMobile: String?,
        /**
         * 验证码
         */
        val validatorCode: String?
)
