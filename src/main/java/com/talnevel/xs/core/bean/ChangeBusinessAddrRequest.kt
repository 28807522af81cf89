/*
 * Carries a new business address as province, city, county and detail text, plus latitude and
 * longitude, which are the only non-null values.
 */
package com.talnevel.xs.core.bean

data class ChangeBusinessAddrRequest (
        /**
         * 地址详细描述
         */
        val addrDetail: String?,
        /**
         * 省
         */
        val province: String?,
        /**
         * 市
         */
        val city: String?,
        /**
         * 区县
         */
        val county: String?,
        /**
         * 经纬度坐标
         */
        val latitude: Double,
        val longitude: Double
)
