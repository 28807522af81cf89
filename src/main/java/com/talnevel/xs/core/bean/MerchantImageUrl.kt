/*
 * Pairs a response code and message with a nullable image URL.
 */
package com.talnevel.xs.core.bean

data class MerchantImageUrl(
    val rspCod: String?,
    val rspMsg: String?,
    val imageUrl: String?
)
