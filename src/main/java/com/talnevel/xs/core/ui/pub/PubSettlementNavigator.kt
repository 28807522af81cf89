package com.talnevel.xs.core.ui.pub

import s.c.a.i.a as IntentNavigator

class PubSettlementNavigator(private val activity: ChangeSettlementCardActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        // Opens verification only for the pub type; the screen closes in every case.
        if (activity.showTYpe == "show_type_pub") {
            // Starts the verification screen without extras
            IntentNavigator.c(activity, SettlementCardVerificationActivity::class.java, arrayOf())
        }
        activity.finish()
    }
}
