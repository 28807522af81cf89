/*
 * Immutable payload of one push message, naming destination, sender, message kind, trade amount,
 * optional title and content, and mutable phone, type, trade number and withdraw type. push_type
 * defaults to 0.
 */
package com.talnevel.xs.core.receiver

import androidx.annotation.Keep

/**
 * Keep tells shrinking tools to retain this class, so its field names stay as written.
 */
@Keep
data class PushMsgEntity(val destId: String,
                         val fromId: String,
                         val fromType: String,
                         val messageType: String,
                         val tradeAmount: String,
                         val push_title: String?,
                         val push_content: String?,
                         val push_type: Int = 0,
                         var currentPhone: String?,
                         var type: String,
                         var tradeNo: String,
                         var withDrawType: String)
