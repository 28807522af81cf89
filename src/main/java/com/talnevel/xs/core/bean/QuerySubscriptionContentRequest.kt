/*
 * Paging request for a subscription account's content; page and rows are non-null Ints with no
 * defaults.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionContentRequest(
        /**
         * 订阅号id
         */
        val subscriptionId: String?,
        /**
         * 当前页数
         */
        val page: Int,
        /**
         * 请求多少条数据
         */
        val rows: Int
)
