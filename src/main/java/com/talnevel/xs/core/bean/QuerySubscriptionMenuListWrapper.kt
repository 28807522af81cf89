package com.talnevel.xs.core.bean

import java.io.Serializable

/**
 * Wraps a nullable list of V2 menu items in one Serializable object.
 */
data class QuerySubscriptionMenuListWrapper(
    val list: List<QuerySubscriptionMenuResponseItemV2>?
): Serializable
