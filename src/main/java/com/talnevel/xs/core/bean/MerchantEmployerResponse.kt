/*
 * Holds an employer's user id, head URL and short shop name, each nullable.
 */
package com.talnevel.xs.core.bean

data class MerchantEmployerResponse(
    val employerUserId: String?,
    val headUrl: String?,
    val shopSimpleName: String?
)
