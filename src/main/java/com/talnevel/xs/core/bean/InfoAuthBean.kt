package com.talnevel.xs.core.bean

/**
 * @Description:认证信息返回对象
 */
data class InfoAuthBean(
        val rnStatus: String?// 认证状态
)
