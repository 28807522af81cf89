/*
 * Holds client version, type, name and uuid as required strings.
 */
package com.talnevel.xs.core.ui.webview

data class WebClientInfo(
    val clientVersion: String,
    val clientType: String,
    val clientName: String,
    val uuid: String
)
