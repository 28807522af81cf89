package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * 实名信息Bean
 */
data class UserRealNameBean(
    var realName: String? = null,
    var idNo: String? = null,
    var certStartTime: String? = null,
    var certEndTime: String? = null,
    var province: String? = null,
    var city: String? = null,
    var district: String? = null,
    var certAddress: String? = null,
    var provinceName: String? = null,
    var cityName: String? = null,
    var districtName: String? = null,
    var frontOfIdCard: String? = null,      //身份证正面
    var backOfIdCard: String? = null       //身份证反面
) : Serializable
