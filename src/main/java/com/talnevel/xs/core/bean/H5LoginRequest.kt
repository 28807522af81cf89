/*
 * Login request whose authorization defaults to AppConfig.accessToken, which is read each time an
 * instance is built.
 */
package com.talnevel.xs.core.bean

import com.talnevel.xs.core.config.AppConfig

data class H5LoginRequest(val authorization: String?= AppConfig.accessToken)
