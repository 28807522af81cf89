package com.talnevel.xs.core.bean

/* 公告栏、轮播图 */
data class BannerResponse(
    val bannerName: String,
    val bannerStatus: String,
    val bannerType: String,
    val createTime: Long,
    val createUser: Int,
    val dataStatus: String,
    val dataVersion: Int,
    val maxNumber: Int,
    val remark: String,
    val serialNumber: String,
    val updateTime: Long,
    val updateUser: Int,
    val wfbAdManages: List<WfbAdManage>
)
