/*
 * Opens BusinessInfoH5Activity without extras when the status layout is tapped; if the fragment
 * has no activity, the tap is ignored.
 */
package com.talnevel.xs.core.ui.home

import android.widget.RelativeLayout
import org.jetbrains.anko.internals.AnkoInternals

class MercApplyStatusListener(private val fragment: HomeFragment) : (RelativeLayout) -> Unit {

    override fun invoke(it: RelativeLayout) {
        fragment.activity?.let { activity -> AnkoInternals.internalStartActivity(activity, BusinessInfoH5Activity::class.java, arrayOf()) }
    }

}
