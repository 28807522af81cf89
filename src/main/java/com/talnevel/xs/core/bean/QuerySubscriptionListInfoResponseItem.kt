/*
 * Holds one subscription list entry; every field is a nullable String except images, which nests a
 * list of gallery image items.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionListInfoResponseItem(
    // 订阅类型
    val type: String?,
    // 审核通过时间
    val approveTime: String?,
    // 封面路径
    val frontCover: String?,
    // 摘要信息
    val abstractInfo: String?,
    // 订阅信息标题
    val title: String?,
    // 文章ID
    val id: String?,
    // 图集信息
    val images:List<QueryHomePageSubscriptionContentResponseImageItem>?,
    // 视频时长
    val videoTime: String?
)
