/*
 * Click handler that posts the string event SWITCH_TO_ANALYSIS on the default EventBus to any
 * String subscriber.
 */
package com.talnevel.xs.core.ui.home

import android.widget.ImageView
import org.greenrobot.eventbus.EventBus

object InitViewSwitchListener : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        EventBus.getDefault().post("SWITCH_TO_ANALYSIS")
    }

}
