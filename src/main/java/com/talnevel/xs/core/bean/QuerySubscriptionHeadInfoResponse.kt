/*
 * Header details of one public account: name, description, background and avatar images, id, and
 * whether the current user follows it. followFlag is the only non-nullable field, so it always
 * holds true or false.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionHeadInfoResponse(
        /**
         * 公众号名称
         */
        val subscriptionName : String?,
        /**
         * 公众号描述信息
         */
        val briefIntroduction : String?,
        /**
         * 公众号背景头图
         */
        val bgImg : String?,
        /**
         * 公众号头像
         */
        val headImg : String?,
        /**
         * 公众号id
         */
        val id : String?,
        /**
         * 当前用户是否关注
         */
        val followFlag : Boolean
)
