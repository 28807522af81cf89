/*
 * Builds the metadata block sent with a request; only appKey has to be passed, and every other
 * field has a default.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig
import java.util.UUID

/**
 * Each instance gets a fresh random UUID as transNonce. accessToken copies AppConfig.h5AccessToken
 * when the object is built.
 */
data class RequestMeta(
    val appKey: String,
    val accessToken: String = AppConfig.h5AccessToken,
    val clientName: String = "android",
    val clientVersion: String = "unknown",
    val transCode: String = "",
    val transDate: String = "",
    val username: String = "",
    val transNonce: String = UUID.randomUUID().toString(),
    val clientType: String = "1",
)
