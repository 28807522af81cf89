package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * @Description: 服务号实体类
 */
data class ImServeNumEntivity (
        val picUrl:String?,          //服务号头像
        val subscriptionName:String?,//名称
        val introduction:String?,    //服务号简介
        val id:String?               //id
):Serializable
