package com.talnevel.xs.core.bean

/**
 * 后台返回的签约状态码
 */
data class SigningBean constructor(val code: String?)
