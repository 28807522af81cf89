/*
 * Request body carrying a password and a pwdFreeStatus, both nullable strings.
 */
package com.talnevel.xs.core.bean

data class SetPwdFreeRequest (
        val pwd: String?,//密碼
        val pwdFreeStatus: String?
)
