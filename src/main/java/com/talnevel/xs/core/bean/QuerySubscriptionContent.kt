/*
 * Groups one subscription article's display data: account name, headline, summary, cover image
 * URL, link URL and a markdown summary. Every field is nullable, so readers must handle missing
 * values.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionContent(
        val subscriptionName: String?,
        /**
         * 文章内容标题
         */
        val headLine: String?,
        /**
         * 文章摘要
         */
        val subTitle: String?,
        /**
         * 文章封面图片
         */
        val picUrl: String?,
        /**
         * 文章地址
         */
        val linkUrl: String?,
        /**
         * markdown全文摘要
         */
        val markDownContent: String?
)
