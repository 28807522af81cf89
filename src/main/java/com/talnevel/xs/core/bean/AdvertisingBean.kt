package com.talnevel.xs.core.bean

import java.io.Serializable

//Banner bean
/**
 *           advertisementImgUrl: 图片路径
 *           jumpType：跳转类型
 *           jumpInfo：跳转内容
 *           advertisementName：图片名称
 *           primordialTopTabState：顶部tab
 *           topTabStateName：高亮Tab名称
 *           desc:备注
 *           sign:标识
 *           advertisementInfoId：广告id
 *           */
data class AdvertisingBean(
    val advertisementImgUrl: String? = null,  //图片路径
    val jumpType: String? = null,   //跳转类型
    val jumpInfo: String? = null,  //跳转内容
    val advertisementName: String? = null,
    val primordialTopTabState: String? = null,
    val topTabStateName: String? = null,
    val sign: String? = null,
    val desc: String? = null,
    val image:Int ?= 0,//图片
    val advertisementInfoId:String?="" //广告id

):Serializable
