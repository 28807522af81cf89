/*
 * Holds isRegister, mobile and tradeNo, each a read-only, nullable string.
 */
package com.talnevel.xs.core.bean

data class MobileQueryResponse(
    val isRegister:String?,
    val mobile:String?,
    val tradeNo:String?
)
