package com.talnevel.xs.core.ui.webview

/**
 * @Description:提供给h5的用户信息
 */
data class WebUserInfo(val userId: String?, val userName: String?, val userPhone: String?, val shopName: String?)
