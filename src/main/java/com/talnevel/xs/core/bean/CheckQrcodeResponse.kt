/*
 * Holds the nullable auth code returned by a QR code check.
 */
package com.talnevel.xs.core.bean

data class CheckQrcodeResponse(val authCode: String?)
