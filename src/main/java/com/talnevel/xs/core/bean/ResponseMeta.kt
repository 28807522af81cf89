/*
 * Serializable value needing appKey and statusCode; the three other strings default to empty.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class ResponseMeta(
    val appKey: String,
    val accessToken: String = "",
    val username: String = "",
    val transNonce: String = "",
    val statusCode: Int
) : Serializable
