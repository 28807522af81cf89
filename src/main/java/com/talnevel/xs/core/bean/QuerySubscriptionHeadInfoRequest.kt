/*
 * Request value carrying just the nullable id of one public account.
 */
package com.talnevel.xs.core.bean

data class QuerySubscriptionHeadInfoRequest(
        /**
         * 公众号id
         */
        val id : String?
)
