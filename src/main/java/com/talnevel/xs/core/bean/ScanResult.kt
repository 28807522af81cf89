/*
 * Pairs a payment code's numeric type with its non-null content.
 */
package com.talnevel.xs.core.bean

data class ScanResult(
    var type: Int, // 付款码类型
    var result: String //付款码的内容
)
