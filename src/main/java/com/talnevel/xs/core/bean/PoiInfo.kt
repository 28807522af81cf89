/*
 * Mutable place record whose address and name default to empty strings and whose latitude and
 * longtitude default to 0.0.
 */
package com.talnevel.xs.core.bean

data class PoiInfo(
    var address: String? = "",
    var name: String? = "",
    var latitude: Double = 0.0,
    var longtitude: Double = 0.0
)
