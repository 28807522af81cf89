/*
 * Groups three nullable strings: a destination id, a destination type and the caller's user id.
 */
package com.talnevel.xs.core.bean

data class DeleteSessionRequest(
        val destId: String?,
        val destType:String?,
        val myUserId: String?

)
