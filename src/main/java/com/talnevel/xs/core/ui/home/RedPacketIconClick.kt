/*
 * Click handler that opens the new-user activity page in the web activity, passing the routed URL
 * under the "url" extra, then dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.ImageView
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import org.jetbrains.anko.internals.AnkoInternals

fun RedPacketIconClick(
    fragment: HomeNewFragment,
    dialog: Dialog
): (ImageView) -> Unit = {
    fragment.activity?.let {
        // Skipped when the fragment is detached; the dismiss below still runs.
        AnkoInternals.internalStartActivity(
            it,
            CommonWebActivity::class.java,
            arrayOf("url" to H5UrlRouter.url(UrlEnum.NEWUSERACTIVITY))
        )
    }
    dialog.dismiss()
}
