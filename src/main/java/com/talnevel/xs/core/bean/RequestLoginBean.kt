/*
 * Carries the fields of a registration or login request. Everything but device, macAddr and t is
 * nullable and mutable, so callers can fill fields in one at a time.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.App
import com.talnevel.xs.core.utils.DeviceUtils

/**
 * Defaults are evaluated per instance: t stores the creation time in epoch milliseconds as text,
 * and macAddr reads App.application, which must already be set.
 */
data class RequestLoginBean(
    //注册登录 数据
    var username: String? = null,
    var password: String? = null,
    var code: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var address: String? = null,
    var longitude: String? = null,
    var latitude: String? = null,
    val device: String = "1",
    val macAddr: String = DeviceUtils.getAndroidID(App.application), //设备号
    val t: String = System.currentTimeMillis().toString(),//时间戳
    var tradeNo: String? = null,
    var OpenbusinessClicked: String? = null, // 是否点击开通商户
)
