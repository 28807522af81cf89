package com.talnevel.xs.core.bean

// 搜索服务号列表返回的bean

data class SearchServenumResponseItem(

    val id: String?,
    val subscriptionName: String?,
    val headImg: String?,
    val briefIntroduction: String?,
    var followFlag:Boolean
)
