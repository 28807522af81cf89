/*
 * Wraps an order detail string in a serializable holder; it defaults to null.
 */
package com.talnevel.xs.core.bean

import java.io.Serializable

data class TradeNoRespWrapper(
        var orderDetail: String? = null
) : Serializable
