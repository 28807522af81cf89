/*
 * Holds the red-packet activity settings: an upper and lower amount and a switch for each of the
 * invite, new-person and promotion rewards, plus two share counts, all as nullable strings.
 */
package com.talnevel.xs.core.bean

data class ActivityRedPocketBean (
        val inviteHighAmount: String?,//个人商家邀请奖励上限
        val inviteLowAmount: String?,//个人商家邀请奖励下限
        val inviteSwitch: String?,//个人商家邀请奖励开关
        val newpersonHighAmount: String?,//新人激活红包上限
        val newpersonLowAmount: String?,//新人激活红包下限
        val newpersonSwitch: String?,//新人激活红包开关
        val promotionHighAmount: String?,//推广红包上限
        val promotionLowAmount: String?,//推广红包下限
        val promotionSwitch: String?,//推广红包开关,
        val successAmount:String?,//累计成功分享数量
        val tobeSuccessAmount:String?//成为商家截止分享数量

)
