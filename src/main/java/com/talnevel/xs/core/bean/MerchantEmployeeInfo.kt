/*
 * Carries an employee's profile and permission fields as nullable strings, compared by value as a
 * data class.
 */
package com.talnevel.xs.core.bean

data class MerchantEmployeeInfo(
    val billAuth: String?, //员工账单权限
    val noticeAuth: String?,
    val workDays: String?,
    val id: String?,
    val headUrl: String?,
    val nickName: String?,
    val realName: String?,
    val mobile: String?
)
