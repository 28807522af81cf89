package com.talnevel.xs.core.bean

/**
 * 入息账变开关状态
 */
data class OpenNoticeRequest(val noticeStatus: String? = null)
