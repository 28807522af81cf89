/*
 * Groups a nullable token, nullable merchant info and a non-null, mutable list of shop items.
 */
package com.talnevel.xs.core.bean

data class BusinessHomeLoginBean(
    val token: String?,
    val agentMerchantInfo: BusinessHomeInfo?,
    val  merchantInfoList : MutableList<ShopItem>
)
