/*
 * Immutable pair of a subscription id and follow status, both nullable strings.
 */
package com.talnevel.xs.core.bean

data class UpdateSubscriptionFollowRequest(val subscriptionId: String?, val followStatus: String?)
