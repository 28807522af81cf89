/*
 * Shows a privacy screen with rows that open agreement pages in CommonWebActivity, plus a signing
 * row whose tap action depends on a contract status fetched through WithdrawViewModel. initView
 * wires every click handler first and then calls getSigningState, which stores the status and
 * signing URL in fields that the rl_xsf handler reads later. Until that query returns, the status
 * is "", so a tap on the row does nothing. For status "0", the signing page opens for a result,
 * and onActivityResult queries the status again when it returns. For "2", a re-sign request is
 * sent and an SMS notice dialog follows, while "1" opens XsfAgreementActivity.
 */
package com.talnevel.xs.core.ui

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.App
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_service_agreement.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class ServiceAgreementActivity : UenBaseActivity() {

    /**
     * AndroidViewModelFactory.create builds a new instance rather than fetching one from this
     * activity's ViewModelStore, so the model is created lazily on first use and belongs to this
     * activity object alone.
     */
    private val withdrawModel: WithdrawViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(App.getApplication())
                .create(WithdrawViewModel::class.java)
    }
    //"0"-未签约  "1"-已签约  "2"-拒签
    private var contractStatusStr: String? = ""
    /**
     * Filled together with contractStatusStr in getSigningState and used as the page URL only when
     * the status is "0"; it stays "" until the first successful query.
     */
    private var electronicContractingUrlStr: String? = ""

    override fun bindLayout(): Int = R.layout.activity_service_agreement

    private fun againSigning(){
        // The SMS dialog opens only from inside this callback, so it follows the re-sign request
        // rather than the tap.
        withdrawModel.electronicReSign{
            smsNoticeDialog()
        }
    }

    private fun getSigningState(){
        withdrawModel.queryBalanceAndStatus {
            // A null response and a false flag are both handled as failure, and the whole signing
            // row is hidden.
            if (it?.ifNetSuccess == true) {
                rl_xsf.show()
                contractStatusStr = it.contractStatus
                electronicContractingUrlStr = it.electronicContractingUrl
                // "0" and "2" set the same icons and differ only in what a tap does; any other
                // value leaves the icons as they were.
                when (it.contractStatus) {
                    "0" -> {
                        ivXsfArrow.hide()
                        ivWeiqianshu.show()
                        ivLijiqianshu.show()
                    }
                    "1" -> {
                        ivXsfArrow.show()
                        ivWeiqianshu.hide()
                        ivLijiqianshu.hide()
                    }
                    "2" -> {
                        ivXsfArrow.hide()
                        ivWeiqianshu.show()
                        ivLijiqianshu.show()
                    }
                }
            } else {
                rl_xsf.hide()
            }
        }
    }

    private fun smsNoticeDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_tip).handle { dialog, view ->
            (view.findViewById<View>(R.id.tvTipContent) as TextView).apply {
                val text = "我们将通过短信方式给您发送协议进行签署为了保证更好的服务体验，请注意查收并尽快签署"
                val key = "短信方式"

                // The key must stay a substring of text: indexOf would return -1 otherwise, and
                // setSpan would get an invalid range.
                val start = text.indexOf(key)
                SpannableString(text).apply {
                    setSpan(ForegroundColorSpan(takeColor(this@ServiceAgreementActivity, R.color.cDE252B)), start, start + key.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    setText(this)
                }
            }
            (view.findViewById<View>(R.id.tvTipCancel) as TextView).click {
                dialog.dismiss()
            }
        }.show()

    }


    override fun initView() {
        setTitleText("隐私")

        relOpen.click {
            startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.PAYMENT_CODE_AGREEMENT),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to resources.getString(R.string.payment_code_agreement_title_wfm))
        }

        relPrivacy.click {
            startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to "用户协议")
        }

        rl_service_agreement.click {
            startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to "用户隐私协议")
        }

        rl_xsf.click {
            // There is no else branch, so an empty or unknown status makes the tap do nothing.
            when (contractStatusStr) {
                /** "0"-未签约  "1"-已签约  "2"-拒签 */
                "0" -> {
                    // The request code 257 must match the check in onActivityResult, or the status
                    // will not refresh after signing.
                    startActivityForResult<CommonWebActivity>(257,
                            "url" to electronicContractingUrlStr,
                            "show_title_bar" to true,
                            "SHOW_TITLE_CONTENT" to "")
                }
                "1" -> {
                    startActivity<XsfAgreementActivity>()
                }
                "2" -> {
                    againSigning()
                }
            }
        }
        getSigningState()
    }

    //WEB来的回调
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The status is queried again whatever the resultCode is, so the row shows the outcome
        // even when the web page closes without an explicit result.
        if (requestCode == 257) {
            getSigningState()
        }
    }
}
