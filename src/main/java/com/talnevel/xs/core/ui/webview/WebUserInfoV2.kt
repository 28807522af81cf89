/*
 * Carries three non-null strings: authorization, appId and merchantName, compared by value.
 */
package com.talnevel.xs.core.ui.webview

data class WebUserInfoV2(val authorization: String, val appId: String, val merchantName: String)
