package com.talnevel.xs.core.ui.home

import android.widget.ImageView
import s.b.a.c_2

object InitViewSwitchListener : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        // The key is passed as a literal; any code matching on it must use identical text.
        c_2.c().k("SWITCH_TO_ANALYSIS")
    }

}
