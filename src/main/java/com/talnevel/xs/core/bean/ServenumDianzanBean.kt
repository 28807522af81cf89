/*
 * Pairs a nullable id with the required string isDianzan.
 */
package com.talnevel.xs.core.bean

data class ServenumDianzanBean(
    val id: String?,
    val isDianzan: String
)
