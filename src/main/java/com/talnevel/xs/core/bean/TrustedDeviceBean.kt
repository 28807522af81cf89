/*
 * Describes one trusted device and its login time; Serializable, so it can be passed whole.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class TrustedDeviceBean(
    val deviceName: String?,
    val deviceType: String?,
    val macAddr: String?,
    val loginTime: String?,
    val id: String?
) : Serializable
