/*
 * Holds one group member's profile with defaults for every field; only isSelected can change after
 * construction.
 */
package com.talnevel.xs.core.bean

data class GroupUserInfo (
    val city: String? ="",
    val district: String? ="",
    val headUrl: String? ="",
    val isBanned: Int? =0,
    val markName: String? ="",
    val name: String? ="",
    val province: String? ="",
    val role: Int? =0,
    val sign: String? ="",
    val userId: Int? =0,
    val showType: Int? =0,
    val nickName: String? ="",
    var isSelected:Boolean? =false,
)
