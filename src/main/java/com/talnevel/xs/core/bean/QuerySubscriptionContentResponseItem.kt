/*
 * Describes one published subscription item: material type, headline, summary, cover and link
 * URLs, markdown summary and publish time.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Implements java.io.Serializable so instances can go through Java object serialization; every
 * property is a String, which is itself serializable.
 */
data class QuerySubscriptionContentResponseItem(
        /**
         * 素材类型
         */
        val materialType : String?,
        /**
         * 文章标题
         */
        val headLine : String?,
        /**
         * 文章摘要
         */
        val subTitle : String?,
        /**
         * 文章封面图片
         */
        val picUrl : String?,
        /**
         * 文章地址
         */
        val linkUrl : String?,
        /**
         * 全文摘要
         */
        val markDownContent : String?,
        /**
         * 推送时间
         */
        val publishTime : String?
) : Serializable
