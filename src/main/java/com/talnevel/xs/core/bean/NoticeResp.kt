/*
 * Mutable holder for a notice; all four fields are nullable strings defaulting to null, including
 * num.
 */
package com.talnevel.xs.core.bean

data class NoticeResp(
    /**
     * 消息内容
     */
    var message: String? = null,
    /**
     * 详情跳转地址
     */
    var url: String? = null,
    /**
     * 消息通知类型
     */
    var noticeType: String? = null,
    /**
     * 小程序提醒类型
     */
    var num: String? = null
)
