package com.talnevel.xs.core.bean

/**
 * 根据支付通道做出的bean
 */
data class ChannelNoBean (
        /**
         * 渠道号
         */
        val channelNo: String?
)
