/*
 * Four nullable string fields, each null unless the response supplies it.
 */
package com.talnevel.xs.core.bean

data class NoticeQueryResponse(
    val wxRelationFlag: String? = null,
    val noticeStatus: String? = null,
    val thirdHeadUrl: String? = null,
    val thirdNickName: String? = null
)
