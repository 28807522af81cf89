package com.talnevel.xs.core.bean

/**
 * 查询或检测版本号
 */
data class VersionRequest(
        val version: String?,
        val phoneType: String?,
        val apkSecretKey: String?,//	apk密钥
         val channel: String?, //下载渠道标识
        val appId: String = "0"
)
