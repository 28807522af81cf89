/*
 * Request carrying a device number and platform, both nullable and without defaults.
 */
package com.talnevel.xs.core.bean

data class OpenBindBrushCardRequest(
    val devNo: String?,
    val platform: String?
)
