/*
 * Groups nullable profile fields; devType is a Long, district an Int, all others strings.
 */
package com.talnevel.xs.core.bean

data class UpdateProfileRequest(
        val city: String?,
        val devType: Long?,
        val district: Int?,
        val name: String?,
        val email: String?,
        val nickName: String?,
        val province: String?,
        val sign: String?,
        val sex: String?
)
