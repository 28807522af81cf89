/*
 * Holds two switch flags as nullable strings rather than booleans, so either may be null.
 */
package com.talnevel.xs.core.bean

data class OneKeyLoginSwitchBean(
    /**
     * 闪验降级开关
     */
    val flashFlag: String?,
    /**
     * 一键登录灰度开关
     */
    val garySwitch: String?
)
