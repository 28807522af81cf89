package com.talnevel.xs.core.bean

/**
 * @className : WtzOpenBean
 */
data class WtzOpenBean (
    val orderId : String?,
    val openHtml:String?
)
