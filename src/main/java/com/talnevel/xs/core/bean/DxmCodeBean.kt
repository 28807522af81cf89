/*
 * Holds five nullable strings, including a QR code URL, a device number and valid days.
 */
package com.talnevel.xs.core.bean

data class DxmCodeBean(
        val qrcodeUrl: String?,
        val devNo: String?,
        val validDays:String?,
        val usingStatus: String?,
        val isBindDev: String?
)
