/*
 * Holds a QR code URL, an isbind flag and submsg, all of which may be null.
 */
package com.talnevel.xs.core.bean

data class CheckBindBean(
    val qrCodeUrl: String?,
    val isbind: Boolean?,
    val submsg: String?
)
