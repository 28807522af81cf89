/*
 * Click handler for the new-activity banner that opens CommonWebActivity, passing the URL
 * H5UrlRouter builds for UrlEnum.NEW_ACTIVITY under the "url" extra.
 */
package com.talnevel.xs.core.ui.home

import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 活动入口点击
 */
internal class NewActivityBannerClick(private val fragment: HomeNewFragment) :
    Function1<android.widget.LinearLayout, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: android.widget.LinearLayout) {
        // requireActivity throws if the fragment is detached, unlike the activity?.let guard in
        // SubmitErrorGoClick.
        AnkoInternals.internalStartActivity(
            fragment.requireActivity(), CommonWebActivity::class.java,
            arrayOf<Pair<String, Any?>>("url" to H5UrlRouter.url(UrlEnum.NEW_ACTIVITY))
        )
    }
}
