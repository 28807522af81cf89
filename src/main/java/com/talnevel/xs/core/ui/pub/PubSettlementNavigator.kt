/*
 * Success callback that opens the verification screen only when the activity's showTYpe is
 * "show_type_pub". The string argument is unused.
 */
package com.talnevel.xs.core.ui.pub

import org.jetbrains.anko.internals.AnkoInternals

class PubSettlementNavigator(private val activity: ChangeSettlementCardActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        if (activity.showTYpe == "show_type_pub") {
            // Starts the verification screen without extras
            AnkoInternals.internalStartActivity(activity, SettlementCardVerificationActivity::class.java, arrayOf())
        }
        // The activity finishes whatever showTYpe holds.
        activity.finish()
    }
}
