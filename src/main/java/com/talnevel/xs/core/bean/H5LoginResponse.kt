/*
 * Holds memberId and isAuth from a login, both as non-null strings.
 */
package com.talnevel.xs.core.bean

data class H5LoginResponse(
    val memberId: String,
    val isAuth: String
)
