/*
 * QR code response with nullable content and a non-null Long expireSeconds.
 */
package com.talnevel.xs.core.bean

data class QeneratePayQrcodeResponse(
    val expireSeconds:Long,
    val qrcodeContent:String?
)
