/*
 * Carries one nullable id string, which callers must pass because it has no default.
 */
package com.talnevel.xs.core.bean

data class OpenRedPacketRequest(
    val id: String?
)
