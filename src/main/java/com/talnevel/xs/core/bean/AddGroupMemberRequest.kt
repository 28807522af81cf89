/*
 * Carries a group id, a device type and the invitee ids as one String; all three are nullable.
 */
package com.talnevel.xs.core.bean

data class AddGroupMemberRequest(
    val devType: Int?,
    val groupId: Int?,
    val inviteIds: String?
)
