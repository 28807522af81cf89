package com.talnevel.xs.core.bean

/**
 * Latitude and longitude are non-nullable doubles, so a caller must always supply coordinates even
 * when the text fields are null.
 */
data class HKBusinessAddrRequest(
    val addrDetail: String?, //详细地址
    val province: String?, //省
    val provinceCode: String?, //省编码
    val city: String?, //城市
    val cityCode: String?, //城市编码
    val county: String?, //区
    val countyCode: String?, //区编码
    val latitude: Double,  // 纬度
    val longitude: Double //经度
)
