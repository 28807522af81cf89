/*
 * Paging request for a subscription's list info; rows defaults to 10 when omitted, while page must
 * always be given.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionListInfoRequest(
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
        val rows: Int = 10
)
