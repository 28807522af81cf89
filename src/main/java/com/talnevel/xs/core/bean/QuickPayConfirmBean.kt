package com.talnevel.xs.core.bean

//交易确认Request
data class QuickPayConfirmBean(
        val tradeNo: String?,
        val verifyCode: String?)
