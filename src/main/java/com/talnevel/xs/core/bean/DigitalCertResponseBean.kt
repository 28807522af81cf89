/*
 * Holds six nullable certificate strings: recipient, issuer, certificate and serial numbers, and
 * validity start and end.
 */
package com.talnevel.xs.core.bean

data class DigitalCertResponseBean (
        val recipientName: String?,
        val issuerName: String?,
        val certificateNo: String?,
        val serialNumber: String?,
        val termValidityStart: String?,
        val termValidityEnd: String?
)
