/*
 * Carries the fields gathered for identity verification: ID card front and back, name, ID number,
 * certificate validity and address, mobile with its SMS code, native place as codes and names, and
 * settlement address with coordinates.
 */
package com.talnevel.xs.core.bean

/**
 * All twenty-one fields are nullable vars defaulting to null, so an empty instance can be filled
 * in step by step; dates and coordinates stay plain strings.
 */
data class InfoAuthRequest(
        var frontOfIdCard: String? = null,
        var backOfIdCard: String? = null,
        var realName: String? = null,
        var idNo: String? = null,
        var certStartTime: String? = null,
        var certEndTime: String? = null,
        var certAddress: String? = null,
        var mobile: String? = null,
        var validateNum: String? = null,// 短信验证码
        var province: String? = null,//籍贯，省份
        var city: String? = null,//籍贯，城市
        var district: String? = null,//籍贯，镇
        var provinceName: String? = null,//籍贯，省份
        var cityName: String? = null, //籍贯，城市
        var districtName: String? = null,//镇
        var rockProvince: String? = null,//落户地址，省份
        var rockCity: String? = null,//落户地址，城市
        var rockDistrict: String? = null,//街道
        var rockAddress: String? = null,//落户详细地址
        var rockLongitude: String? = null,//经度
        var rockLatitude: String? = null//纬度
)
