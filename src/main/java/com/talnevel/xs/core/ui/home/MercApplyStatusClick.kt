/*
 * Click handler that opens the business info H5 activity with no extras, and does nothing when the
 * fragment has no activity.
 */
package com.talnevel.xs.core.ui.home

import android.widget.RelativeLayout
import org.jetbrains.anko.internals.AnkoInternals

fun MercApplyStatusClick(fragment:HomeNewFragment): (RelativeLayout) -> Unit = {
    fragment.activity?.let { AnkoInternals.internalStartActivity(it, BusinessInfoH5Activity::class.java, arrayOf<Pair<String, Any?>>()) }
}
