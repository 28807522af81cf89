/*
 * Holds nullable banner type, name and serial number, each with a preset default.
 */
package com.talnevel.xs.core.bean

data class BannerRequest(
    val bannerType: String? = "1",
    val bannerName: String? = "2",
    val serialNumber:String? = "97"
)
