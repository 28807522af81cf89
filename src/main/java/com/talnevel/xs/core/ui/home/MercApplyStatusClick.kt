package com.talnevel.xs.core.ui.home

import android.widget.RelativeLayout
import s.c.a.i.a

/**
 * Opens the business info page with no extras; does nothing while the fragment is detached.
 */
fun MercApplyStatusClick(fragment:HomeNewFragment): (RelativeLayout) -> Unit = {
    fragment.activity?.let { a.c(it, BusinessInfoH5Activity::class.java, arrayOf<Pair<String, Any?>>()) }
}
