/*
 * Wraps a single non-null token string in a data class.
 */
package com.talnevel.xs.core.ui.webview

data class WebTokenBean(val token: String)
