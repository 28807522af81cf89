package com.talnevel.xs.core.eventbus

/**
 * 商户信息更新后 响应监听事件
 */
data class BusinessInfoEvent(val code: Int, val data: String = "")
