/*
 * Holds one address entry: province, city and county names with their codes, plus coordinates, all
 * as nullable strings.
 */
package com.talnevel.xs.core.bean

/**
 * Every property defaults to null, so the class can be built with no arguments.
 */
data class Record(
    val addrDetail: String? = null,
    val addrType: String? = null,
    val city: String? = null,
    val cityCode: String? = null,
    val county: String? = null,
    val countyCode: String? = null,
    val createTime: String? = null,
    val createUser: String? = null,
    val dataStatus: String? = null,
    val id: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val province: String? = null,
    val provinceCode: String? = null,
    val shopId: String? = null,
    val updateTime: String? = null,
    val updateUser: String? = null,
    val userId: String? = null
)
