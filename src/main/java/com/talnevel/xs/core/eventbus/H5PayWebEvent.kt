package com.talnevel.xs.core.eventbus

/**
 * 用户H5支付 响应监听事件
 */
data class H5PayWebEvent(val isSucc: Boolean, val url: String?, val data: String = "")
