/*
 * Loads the url given as the "path" extra in a web view, showing a loading dialog from page start
 * to page finish. The title bar appears only when "show_title" is true.
 */
package com.talnevel.xs.core.pdf

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pdf_web_view.*

/**
 * Shows an agreement document at the "path" url in a web view; "show_title" decides whether the
 * title bar is shown.
 */
class CommonPdfWebViewActivity : UenBaseActivity() {

    override fun bindLayout(): Int = R.layout.activity_pdf_web_view

    override fun initView() {
        if (intent.getBooleanExtra("show_title", false)) {
            setTitleText(getString(R.string.account_agreement_title))
        } else {
            hideTitle()
        }

        pdfWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                JavaInvokeKUtils.showPdfLoadingDialog(this@CommonPdfWebViewActivity)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                JavaInvokeKUtils.disPdfLoadingDialog(this@CommonPdfWebViewActivity)
            }
        }
        // A missing extra becomes an empty string, so loadUrl never receives null.
        pdfWebView.loadUrl(intent.getStringExtra("path") ?: "")
    }

    override fun onDestroy() {
        // Dismissed here as well, because onPageFinished may not have run when the screen closes.
        JavaInvokeKUtils.disPdfLoadingDialog(this)
        // The web view is destroyed before super.onDestroy, while the activity is still alive.
        pdfWebView?.destroy()
        super.onDestroy()
    }
}
