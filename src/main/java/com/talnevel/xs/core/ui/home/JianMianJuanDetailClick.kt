/*
 * Click handler that opens the bill detail reward page in the web activity, with "&type=0"
 * appended to the routed URL, then dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import org.jetbrains.anko.internals.AnkoInternals

/**
 * With no activity attached, nothing opens, but the dialog still closes.
 */
fun JianMianJuanDetailClick(fragment: HomeNewFragment,
                            dialog: Dialog):(TextView)->Unit= {
    fragment.activity?.let { AnkoInternals.internalStartActivity(it, CommonWebActivity::class.java, arrayOf("url" to (H5UrlRouter.url(UrlEnum.BILL_DETAIL_REWARD)+"&type=0"))) }
    dialog.dismiss()
}
