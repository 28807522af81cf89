/*
 * Holds one contact's fields, all read-only except sortLetters, which can be changed after the
 * object is built.
 */
package com.talnevel.xs.core.bean

data class ContactResponse(
    val contactName: String?,
    val isFriend: Int,
    val phoneNumber: String?,
    val updateTime: Long,
    val userId: Long,
    val nickName: String?,
    val headUrl: String?,
    val encPhoneNumber: String?,
    var sortLetters: String? //显示数据拼音的首字母
)
