package com.talnevel.xs.core.bean

/**
 * @className : WtzOpenRequest
 */
data class WtzOpenRequest (
    val payerCardId:String?
)
