package com.talnevel.xs.core.bean

/**
 * 视频详情请求类
 */
data class VideoDetailsRequest(
    val orderNo: String?
)
