/*
 * Map search entry: key, address, and coordinates defaulting to zero.
 */
package com.talnevel.xs.core.bean

data class SearchMapInfo(
    var key:String?="",
    var address: String?="",
    var latitude: Double=0.0,
    var longtitude: Double=0.0
)
