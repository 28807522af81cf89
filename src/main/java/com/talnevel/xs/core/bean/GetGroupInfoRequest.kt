/*
 * Holds a group id and a user id that defaults to null when omitted.
 */
package com.talnevel.xs.core.bean

data class GetGroupInfoRequest(
        val groupId: String?,
        val userId: String? = null
)
