/*
 * A function object that accepts a RelativeLayout and leaves it unchanged.
 */
package com.talnevel.xs.core.ui.withdraw

import android.widget.RelativeLayout

object InitListenerLayoutAction : Function1<RelativeLayout, Unit> {
    override fun invoke(layout: RelativeLayout) {
        // do nothing

    }

}
