/*
 * Click handler on a RelativeLayout that opens the my-red-pack page in the web activity, passing
 * the routed URL under the "url" extra, then dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.RelativeLayout
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import org.jetbrains.anko.internals.AnkoInternals

fun RedPacketMyPackClick(
    fragment: HomeNewFragment,
    dialog: Dialog
): (RelativeLayout) -> Unit = {
    fragment.activity?.let {
        // Skipped when the fragment has no activity; the dialog is dismissed either way.
        AnkoInternals.internalStartActivity(
            it,
            CommonWebActivity::class.java,
            arrayOf("url" to H5UrlRouter.url(UrlEnum.MY_RED_PACK))
        )
    }
    dialog.dismiss()
}
