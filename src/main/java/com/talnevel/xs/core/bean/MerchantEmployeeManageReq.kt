/*
 * Fields default to null, letting callers name only the ones needed.
 */
package com.talnevel.xs.core.bean

data class MerchantEmployeeManageReq(
    val billAuth: String? = null,
    val noticeAuth: String? = null,
    val employerUserId: String? =null,
    val id: String? =null
)
