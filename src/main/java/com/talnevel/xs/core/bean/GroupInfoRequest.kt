/*
 * Bundles group fields where only groupId has no default; every other field defaults to null
 * except devType, which defaults to the string "1".
 */
package com.talnevel.xs.core.bean

data class GroupInfoRequest(val groupId: String?,
                            val userId: String? = null,
                            val devType: String? = "1",
                            val name: String? = null,
                            val markName: String? = null,
                            val receiveTip: String? = null,
                            val noticeContent: String? = null,
                            val memberIds: String? = null,
                            val memberId: String? = null)
