/*
 * Single-field request carrying a nullable devNo.
 */
package com.talnevel.xs.core.bean

data class CheckBindIposDevRequest(
    val devNo: String?
)
