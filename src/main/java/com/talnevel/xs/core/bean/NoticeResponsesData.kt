package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Serializable so it can be passed between screens; readType and type are var so read status can
 * change in place.
 */
data class NoticeResponsesData(
    //通知id
    val id: Int,
    //内容
    val noticeContent: String?,
    //标题
    val noticeName: String?,
    //通知对象
    val noticeObject: String?,
    //通知类型
    val notifyTypeId: Int,
    //查看状态
    var readType: Int,
    //开始时间
    val startTime: String?,
    //跳转链接
    val url: String?,
    //消息类别
    var type: String?
): Serializable
