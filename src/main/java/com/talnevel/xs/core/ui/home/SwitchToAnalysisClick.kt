/*
 * Click handler that posts the String event "SWITCH_TO_ANALYSIS" on the default EventBus; String
 * subscribers decide what follows.
 */
package com.talnevel.xs.core.ui.home

import android.widget.TextView
import org.greenrobot.eventbus.EventBus

/**
 * 点击 -> 切换为分析版
 */
internal object SwitchToAnalysisClick : Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: TextView) {
        EventBus.getDefault().post("SWITCH_TO_ANALYSIS")
    }
}
