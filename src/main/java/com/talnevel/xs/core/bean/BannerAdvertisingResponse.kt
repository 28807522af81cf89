/*
 * Pairs a banner image URL with its link URL; both nullable, neither defaulted.
 */
package com.talnevel.xs.core.bean

data class BannerAdvertisingResponse(
    val imgUrl: String?,
    val linkUrl: String?
)
