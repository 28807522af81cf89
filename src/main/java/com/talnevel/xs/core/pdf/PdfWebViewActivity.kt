/*
 * Shows the document at the "docPath" url in a web view, with a loading dialog while a page loads.
 * When started with "from_business" true, it also reveals the sign panel. The entered code is sent
 * through BusinessViewModel.signContract; on success, SIGN_SUCCESS is posted on EventBus and the
 * screen closes.
 */
package com.talnevel.xs.core.pdf

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.SignContractRequestBean
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.business.BusinessViewModel
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pdf_web_view.*
import org.greenrobot.eventbus.EventBus

/**
 * Shows the contract document at the "docPath" url in a web view. Opened from the home contract
 * prompt ("from_business" = true) after the sign code has been sent, so it also takes that code and
 * signs the contract (contract/signContract); a successful sign posts SIGN_SUCCESS, which closes
 * the home prompt.
 */
class PdfWebViewActivity : UenBaseActivity() {
    private lateinit var businessViewModel: BusinessViewModel

    override fun bindLayout(): Int = R.layout.activity_pdf_web_view

    override fun initView() {
        setTitleText(getString(R.string.account_contract_title))
        // Created directly by the factory rather than through a ViewModelProvider, so it is a
        // fresh instance that is not kept across configuration changes.
        businessViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(BusinessViewModel::class.java)

        pdfWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                JavaInvokeKUtils.showPdfLoadingDialog(this@PdfWebViewActivity)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                JavaInvokeKUtils.disPdfLoadingDialog(this@PdfWebViewActivity)
            }
        }
        pdfWebView.loadUrl(intent.getStringExtra("docPath") ?: "")

        if (intent.getBooleanExtra("from_business", false)) {
            ll_sign.show()
            btn_sign.click {
                val code = et_sign_code.text.toString().trim()
                // A blank code stops here with a toast, and nothing is sent.
                if (code.isEmpty()) {
                    showToast(getString(R.string.account_sign_code_empty))
                    return@click
                }
                // Only success posts the event and finishes; on failure the panel stays open, so
                // another code can be tried.
                businessViewModel.signContract(SignContractRequestBean(msgCode = code), onSuccess = {
                    EventBus.getDefault().post(Constant.BusEvent.SIGN_SUCCESS)
                    finish()
                }, onError = {})
            }
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before the web view is destroyed, which covers a close while a
        // page is still loading.
        JavaInvokeKUtils.disPdfLoadingDialog(this)
        pdfWebView?.destroy()
        super.onDestroy()
    }
}
