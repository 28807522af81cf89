/*
 * Carries a user's real name and shop status, both possibly null.
 */
package com.talnevel.xs.core.bean

data class QueryUserBaseResponse(
        val realName: String?,
        val shopStatus: String?)
