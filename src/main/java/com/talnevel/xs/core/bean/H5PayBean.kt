/*
 * Holds payment data with appId, orderId and path; only appId can be reassigned.
 */
package com.talnevel.xs.core.bean

data class H5PayBean(
    var appId:String? ,
    val orderId:String?,
    val path:String?
)
