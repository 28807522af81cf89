/*
 * Pairs a nullable type string with a nullable picture URL for one image.
 */
package com.talnevel.xs.core.bean

data class QueryHomePageSubscriptionContentResponseImageItem(
        val type: String?,
        val pictureUrl: String?
)
