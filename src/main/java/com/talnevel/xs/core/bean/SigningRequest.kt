package com.talnevel.xs.core.bean

/**
 * 签约请求的参数
 */
data class SigningRequest constructor(val parentBankNo: String?, val cardType: String?)
