/*
 * Holds registration parameters. The five user fields must be passed but may be null.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.App
import com.talnevel.xs.core.utils.DeviceUtils

/**
 * macAddr is read from DeviceUtils when each instance is built, and tradeNo can be assigned later.
 */
data class RequestRegisterBean(
    //注册 参数
    val mobile: String?,
    val pwd: String?,
    val validateNum: String?,
    val headUrl: String?,
    val nickName: String?,
    val macAddr: String = DeviceUtils.getAndroidID(App.application),//设备号
    var tradeNo: String? = null,//流水号
)
