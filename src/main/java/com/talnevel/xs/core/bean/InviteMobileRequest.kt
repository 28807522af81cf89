package com.talnevel.xs.core.bean

/**
 *
 * @des 邀请码请求
 */
data class InviteMobileRequest(val mobile: String)
