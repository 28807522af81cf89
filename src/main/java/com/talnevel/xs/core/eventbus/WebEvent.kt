package com.talnevel.xs.core.eventbus

/**
 * 用户 账号等信息更新后 响应监听事件
 */
data class WebEvent(val code: Int, val data: String = "")
