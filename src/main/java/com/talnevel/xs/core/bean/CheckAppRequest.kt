/*
 * Request fields are all nullable, and odName defaults to "0" when it is omitted.
 */
package com.talnevel.xs.core.bean

data class CheckAppRequest(
    val version: String?,
    val systemType: String?,
    val channel: String?,
    val odName: String? = "0"
)
