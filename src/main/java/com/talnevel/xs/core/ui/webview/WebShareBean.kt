package com.talnevel.xs.core.ui.webview

/**
 * @Description:分享按钮的回传
 */
data class WebShareBean(val type: String, val src: String, val url: String, val title: String, val subtitle: String, val iconUrl: String, val callback: String)
