/*
 * Groups an app id, a flash token and an app key, each read-only and nullable.
 */
package com.talnevel.xs.core.bean

data class MobileQueryRequest(
    val appId:String?,
    val flashToken:String?,
    val appKey:String?
)
