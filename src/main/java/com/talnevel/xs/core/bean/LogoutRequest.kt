/*
 * Carries an access token for logout; device defaults to "1" when omitted.
 */
package com.talnevel.xs.core.bean

data class LogoutRequest(
    val device: String = "1",
    val accessToken: String?
)
