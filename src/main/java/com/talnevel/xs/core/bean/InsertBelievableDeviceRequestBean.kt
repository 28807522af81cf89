/*
 * Immutable record pairing a code and username with device name, type and MAC address.
 */
package com.talnevel.xs.core.bean

data class InsertBelievableDeviceRequestBean(
    val code: String?,
    val deviceName: String?,
    val deviceType: String?,
    val macAddr: String?,
    val username: String?
)
