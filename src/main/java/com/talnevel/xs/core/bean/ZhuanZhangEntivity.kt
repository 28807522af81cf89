/*
 * Holds a nullable amount, kept as a String, and a nullable trade number.
 */
package com.talnevel.xs.core.bean

data class ZhuanZhangEntivity(
    val amount:String?,
    val tradeNo: String?
)
