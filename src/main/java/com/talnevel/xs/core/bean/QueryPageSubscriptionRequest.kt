/*
 * Carries an optional subscriptionName filter together with page and rows paging values.
 */
package com.talnevel.xs.core.bean

data class QueryPageSubscriptionRequest(
        val subscriptionName: String?,
        val page: Int,
        val rows: Int
)
