/*
 * Carries an id and a payment password as one value; both may be null.
 */
package com.talnevel.xs.core.bean

data class DeleteBelievableDeviceRequestBean(
        val id: String?,
        val paymentPasswd: String?
)
