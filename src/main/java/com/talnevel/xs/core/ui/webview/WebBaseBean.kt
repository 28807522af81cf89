/*
 * Generic wrapper: code defaults to "200", message to empty, data required.
 */
package com.talnevel.xs.core.ui.webview

data class WebBaseBean<T : Any>(
    val code: String = "200",
    val message: String = "",
    val data: T
)
