/*
 * Holds the fields of a login result as an immutable value; every field may be null except
 * faceType, which is a required Boolean.
 */
package com.talnevel.xs.core.bean

data class LoginResultBean(
    val access_token: String?,
    val expires_in: String?,
    val license: String?,
    val refresh_token: String?,
    val scope: String?,
    val token_type: String?,
    val uim_token: String?,
    val imServerUrl: String?,
    val openId: String?,
    val faceType: Boolean,
    val bizToken: String?,
    val userReallyName: String?
)
