/*
 * Shows the settlement-card security verification screen, whose only set-up is the title text and
 * layout.
 */
package com.talnevel.xs.core.ui.pub

import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R

/**
 * 结算银行卡安全验证
 */
class SettlementCardVerificationActivity : UenBaseActivity() {

    override fun initView() {
        setTitleText("变更账户")
    }

    override fun bindLayout(): Int = R.layout.activity_settlement_card_verification

}
