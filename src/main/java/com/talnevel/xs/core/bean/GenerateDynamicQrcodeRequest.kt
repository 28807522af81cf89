/*
 * Bundles a device number, a trade amount and trade info, each a nullable string.
 */
package com.talnevel.xs.core.bean

data class GenerateDynamicQrcodeRequest(
        val devNo: String?,
        val tradeAmount: String?,
        val tradeInfo: String?
)
