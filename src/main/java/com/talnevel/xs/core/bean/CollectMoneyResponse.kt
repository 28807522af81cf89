/*
 * Gathers a collect-money reply: QR content, response code and message, balance and withdrawal
 * figures, bound card, and per-channel open statuses.
 */
package com.talnevel.xs.core.bean

/**
 * The two expiry Longs are non-null without defaults, so every constructor call must supply them.
 */
data class CollectMoneyResponse(
        //二维码内容
        val content: String?,
        val applyStatus: String?,
        val rspCod: String?,
        val rspMsg: String?,
        val balance: String?,
        val realWithdrawAmount: String?,
        val withdrawFee: String?,
        //扣费类型
        val deductFeeType: String?,
        val bindCardId: Int?,
        val bindCardInfo: String?,
        //用户是否开通了阿里二维码收款
        val alipayOpenStatus: String?,
        //用户是否开通了微信二维码收款
        val weixinOpenStatus: String?,
        //用户是否开通了银联二维码收款
        val chinapayOpenStatus: String?,
        //二维码显示时间分
        val expireMinutes: Long,
        //二维码显示时间秒
        val expireSeconds: Long,
        //二维码种类
        val channelType: String?)
