package com.talnevel.xs.core.bean

/**
 * 用户信息
 */
data class BaseUser(
    val age: Int?,
    val allotFlag: String?,
    val departmentId: Int?,
    val email: String?,
    val password: String?,
    val phone: String?,
    val sex: String?,
    val userId: Int?,
    val userName: String?,
    val userReallyName: String,
    val userStatus: String?
)
