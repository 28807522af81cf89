/*
 * Single-field request carrying a nullable codeUrl.
 */
package com.talnevel.xs.core.bean

data class CheckQrcodeRequest(
    val codeUrl:String?
)
