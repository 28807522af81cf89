/*
 * Backs the merchant home screen by loading home-page data into fields, LiveData and AppConfig,
 * and by wrapping repository requests in apiCall with callbacks. When withdrawContractStatus
 * reports a true signTag, getRedData (on its first successful load) or withdrawContractStatus
 * fetches the contract list and shows a non-cancelable agreement dialog whose text links to three
 * fixed agreements. Confirming with the box ticked chains replaceTempContent, then
 * sendValidatorCode, then opens the returned PDF. The activity field must be set before these
 * flows, since every dialog and screen launch goes through it and is skipped when it is empty,
 * finishing or destroyed.
 */
package com.talnevel.xs.core.ui.business

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BusinessHomeInfo
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.IntegralCashBackListBean
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.bean.OpenRedPacketBean
import com.talnevel.xs.core.bean.OpenRedPacketRequest
import com.talnevel.xs.core.bean.SignContractRequestBean
import com.talnevel.xs.core.bean.SignSendValidatorCodeBean
import com.talnevel.xs.core.bean.WithdrawContractStatusResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.pdf.PdfWebViewActivity
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.dismissNotBgDialog
import com.talnevel.xs.core.utils.ext.showNotBgDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

import org.jetbrains.anko.startActivity

import java.lang.ref.WeakReference

/**
 * Holds mutable state that the screen reads after callbacks run; most String fields stay null
 * until the first mercHomePage success, then hold the response value or an empty string.
 */
class BusinessViewModel : BaseViewModel() {

    /**
     * Held weakly so this ViewModel, which can outlive a screen, does not keep the activity in
     * memory; each use re-reads it with get() and checks that it is still alive.
     */
    var activity: WeakReference<UenBaseActivity>? = null
    /**
     * Receives each agreement dialog right after show(), so observers can reach the shown
     * instance.
     */
    val commonDialogLiveData = MutableLiveData<Dialog>()
    private val repoRepository = RepoRepository()
    /**
     * Set by both mercHomePage overloads, which fall back to an empty string when the response or
     * the field is null.
     */
    var totalAmount: String? = null
    var totalCount: String? = null
    var servicePhone: String? = null
    var isOpenDefaultAgent: String? = null
    var isDefaultAgent: String? = null
    /**
     * Copied from the home response in getRedData and getDxmValue; the same value is then pushed
     * to dxmSwitchValue for observers.
     */
    var dxmSwitch: String? = null
    var dxmUrl: String? = null
    var devNo: String? = null
    val dxmSwitchValue = MutableLiveData<String>()
    /**
     * Gets the raw shop name, which may be null, while AppConfig.shopName gets an empty string in
     * that case.
     */
    var shopName = MutableLiveData<String>()
    val hengfuFlag = MutableLiveData<String>()
    val bannerFlag = MutableLiveData<String>()

    /**
     * Only getRedData fills these three from the home response.
     */
    var day: String? = null
    var hour: String? = null
    var firstEnter: String? = null

    var showFee = false

    /**
     * Counts successful home loads made through getRedData; the contract check runs only when it
     * becomes 1, so only the first success in this ViewModel's life can open the dialog.
     */
    var mercHomePageSuccCount = 0

    /**
     * Blocks a second signContract request while one is pending; both of its callbacks clear it.
     */
    var signContractIng = false

    /**
     * Loads the home page with type "1", copies its extra fields, then runs bindSuccess before the
     * contract check, so the caller's work runs before any contract request starts.
     */
    fun getRedData(bindSuccess: Runnable? = null) {
        mercHomePage("1") {
            mercHomePageSuccCount++
            dxmSwitch = it?.dxmSwitch
            // Uses the LiveData value setter, so this callback must run on the main thread.
            dxmSwitchValue.value = dxmSwitch
            dxmUrl = it?.dxmUrl
            devNo = it?.devNo
            day = it?.day
            hour = it?.hour
            firstEnter = it?.firstEnter
            bindSuccess?.run()
            //是否弹窗需要sign合同
            if (mercHomePageSuccCount == 1) {
                // Only a true signTag leads on to the contract list; a false or null one ends the
                // flow with nothing shown.
                apiCall(call = { repoRepository.withdrawContractStatus() }, onSuccess = {
                    if (it?.signTag == true) {
                        getContractList { contract ->
                            if (!contract.isNullOrEmpty()) {
                                // A null or empty list shows nothing; otherwise the dialog text
                                // comes from initAgreements, and the fetched contracts only supply
                                // the templateId used on confirm.
                                var agreementList = initAgreements()
                                // Builds the prefix followed by each title in 《》 brackets, in list
                                // order, so three titles A, B and C give the prefix plus
                                // 《A》《B》《C》.
                                var startText = "我已阅读并同意"
                                for (item in agreementList) {
                                    startText += "《${item.templateName}》"
                                }
                                val spannableString = SpannableString(startText)
                                for (bean in agreementList) {
                                    val secondText = "《${bean.templateName}》"
                                    // The three titles differ, so indexOf finds each bracketed
                                    // title at its own position, and the span runs from its
                                    // opening to its closing bracket.
                                    val secondTextIndex = startText.indexOf(secondText)
                                    // Tapping a title opens its fileUrl in CommonWebActivity with
                                    // the title shown in the title bar.
                                    val clickSpan = object : ClickableSpan() {
                                        override fun onClick(widget: View) {
                                            activity?.get()?.let {
                                                if (it.isFinishing.not() && it.isDestroyed.not()) {
                                                    it.startActivity<CommonWebActivity>(
                                                        "show_title_bar" to true,
                                                        "SHOW_TITLE_CONTENT" to bean.templateName,
                                                        "url" to bean.fileUrl
                                                    )
                                                }
                                            }
                                        }

                                        // Keeps the paint's color as set but drops the underline
                                        // that ClickableSpan would otherwise draw.
                                        override fun updateDrawState(ds: TextPaint) {
                                            ds.isUnderlineText = false
                                        }
                                    }
                                    // SpannableString text cannot change length, so the inclusive
                                    // end of this flag never grows the span.
                                    spannableString.setSpan(clickSpan, secondTextIndex, secondTextIndex + secondText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                }
                                activity?.get()?.let {
                                    if (it.isFinishing.not() && it.isDestroyed.not()) {
                                        // Only a live activity gets the dialog; if it is gone, the
                                        // spans built above are simply discarded.
                                        CommonDialog(it, R.style.UenCommonDialog, R.layout.dialog_contract_signing_agreement).handle { dialog, view ->
                                            var isSelected = false
                                            // The tick state lives only inside this dialog, so
                                            // every new dialog starts unticked.
                                            val ivSelect = view.findViewById<ImageView>(com.talnevel.zxing.R.id.ivSelect)
                                            val flSelect = view.findViewById<FrameLayout>(R.id.fl_select)
                                            val tvLink = view.findViewById<TextView>(R.id.tv_link)
                                            // Start 7 is the length of the seven-character prefix
                                            // 我已阅读并同意, so only the bracketed titles take this
                                            // color.
                                            spannableString.setSpan(ForegroundColorSpan(App.application.takeColor(R.color.c488EE3)), 7, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                            tvLink.movementMethod = LinkMovementMethod.getInstance() //必须设置，否则无法响应点击事件
                                            tvLink.highlightColor = App.application.resources.getColor(android.R.color.transparent) //设置点击后的颜色为透明
                                            tvLink.text = spannableString
                                            // Each tap flips the tick and swaps the checkbox image
                                            // to match.
                                            flSelect.setOnClickListener {
                                                isSelected = !isSelected
                                                if (isSelected) {
                                                    ivSelect.setImageResource(R.drawable.agreement_checked)
                                                } else {
                                                    ivSelect.setImageResource(R.drawable.agreement_nochecked)
                                                }
                                            }
                                            // Until the box is ticked, confirm only shows a toast
                                            // and sends nothing.
                                            view.findViewById<TextView>(R.id.tv_confirm)?.click {
                                                if (isSelected) {
                                                    // The loading dialog is dismissed in the
                                                    // sendValidatorCode callbacks, or at once if
                                                    // replaceTempContent fails or returns a null or
                                                    // blank url.
                                                    showNotBgDialog()
                                                    // Only the first contract's templateId is sent; the
                                                    // url returned here is opened later, and only when
                                                    // it ends in .pdf.
                                                    replaceTempContent(contract[0].templateId, { dismissNotBgDialog() }) { url ->
                                                        if (!url.isNullOrBlank()) {
                                                            sendValidatorCode({
                                                                dismissNotBgDialog()
                                                                activity?.get()?.let {
                                                                    if (it.isFinishing.not() && it.isDestroyed.not()) {
                                                                        // A url that does not end in .pdf opens nothing, and
                                                                        // the loader is already dismissed by then.
                                                                        if (url.endsWith(".pdf")) {
                                                                            it.startActivity<PdfWebViewActivity>(
                                                                                "docPath" to url, "from_business" to true
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }, {
                                                                dismissNotBgDialog()
                                                                // The toast shows the error's content converted to
                                                                // text.
                                                                showToast(it?.content.toString())
                                                            })
                                                        } else {
                                                            dismissNotBgDialog()
                                                        }
                                                    }
                                                } else {
                                                    showToast("请先勾选协议条款")
                                                }
                                            }
                                        }.apply {
                                            // Not cancelable, so neither back nor an outside tap
                                            // can close it.
                                            setCancelable(false)
                                            show()
                                            commonDialogLiveData.value = this
                                        }
                                    }
                                }


                            }
                        }

                    }
                })
            }
        }
    }

    /**
     * showLoadingDialog is passed to apiCall as its first argument and is false by default; the
     * result reaches onSuccess unchanged.
     */
    fun getNewShopActivityInfo(onSuccess: (NewShopActivityInfo?) -> Unit, showLoadingDialog: Boolean = false) {
        apiCall(showLoadingDialog, call = { repoRepository.getNewShopActivityInfo() }, onSuccess = { onSuccess(it) })
    }

    /**
     * Passes the request body through unchanged and hands the repository result to onSuccess.
     */
    fun openRedPacket(body: OpenRedPacketRequest, onSuccess: (OpenRedPacketBean?) -> Unit) {
        apiCall(call = { repoRepository.openRedPacket(body) }, onSuccess = { onSuccess(it) })
    }

    /**
     * A null response, or any null field, becomes an empty string, while mallAppStatus falls back
     * to "0"; every field is written before success runs, so the callback sees the new values.
     */
    fun mercHomePage(type: String, success: (BusinessHomeInfo?) -> Unit) {
        apiCall(false, false, call = { repoRepository.mercHomePage(type) }, onSuccess = {
            totalAmount = it?.totalAmount ?: ""
            totalCount = it?.totalCount ?: ""
            servicePhone = it?.servicePhone ?: ""
            isOpenDefaultAgent = it?.isOpenDefaultAgent ?: ""
            isDefaultAgent = it?.isDefaultAgent ?: ""
            AppConfig.shopName = it?.shopName ?: ""
            AppConfig.mallAppStatus = it?.mallAppStatus ?: "0"
            shopName.value = it?.shopName

            success(it)
        })
    }

    /**
     * Forwards the repository result to onSuccess unchanged.
     */
    fun integralCashBackDetail(onSuccess: (IntegralCashBackListBean?) -> Unit) {
        apiCall(call = { repoRepository.integralCashBackDetail() }, onSuccess = { onSuccess(it) })
    }

    /**
     * Refreshes only the three dxm fields from a type "1" home load; it does not touch
     * mercHomePageSuccCount, so it never leads to the contract dialog.
     */
    fun getDxmValue() {
        mercHomePage("1") {
            dxmSwitch = it?.dxmSwitch
            dxmSwitchValue.value = dxmSwitch
            dxmUrl = it?.dxmUrl
            devNo = it?.devNo
        }
    }

    /**
     * Returns a new list on each call holding three fixed agreements in a set order, and that
     * order decides the order of titles in the dialog text.
     */
    fun initAgreements(): List<ContractResponseItemBean> {
        var agreementList = mutableListOf<ContractResponseItemBean>()
        var serviceProtocolBean = ContractResponseItemBean()
        serviceProtocolBean.templateName = "安心签平台服务协议"
        serviceProtocolBean.fileUrl = "https://www.anxinsign.com/Web/about/serviceAgreement"

        var privacyPolicyBean = ContractResponseItemBean()
        privacyPolicyBean.templateName = "安心签个人信息保护政策"
        privacyPolicyBean.fileUrl = "https://www.anxinsign.com/Web/about/secretDeclare"

        var cfcaProtocolBean = ContractResponseItemBean()
        cfcaProtocolBean.templateName = "CFCA数字证书服务协议"
        cfcaProtocolBean.fileUrl = "https://www.anxinsign.com/Web/about/serviceAgreement#certServiceProtocol"
        agreementList.apply {
            add(serviceProtocolBean)
            add(privacyPolicyBean)
            add(cfcaProtocolBean)
        }
        return agreementList
    }

    /**
     * Runs the same dialog flow as getRedData but at any time: onSuccess receives the raw status
     * first, whatever signTag is, and the dialog follows only when signTag is true and the
     * contract list is non-empty.
     */
    fun withdrawContractStatus(onSuccess: (WithdrawContractStatusResponse?) -> Unit = {}) {
        apiCall(call = { repoRepository.withdrawContractStatus() }, onSuccess = {
            onSuccess(it)
            if (it?.signTag == true) {
                getContractList { contract ->
                    if (!contract.isNullOrEmpty()) {
                        var agreementList = initAgreements()
                        var startText = "我已阅读并同意"
                        for (item in agreementList) {
                            startText += "《${item.templateName}》"
                        }
                        val spannableString = SpannableString(startText)
                        for (bean in agreementList) {
                            val secondText = "《${bean.templateName}》"
                            // The titles are distinct, so each lookup lands on its own bracketed
                            // title.
                            val secondTextIndex = startText.indexOf(secondText)
                            val clickSpan = object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    activity?.get()?.let {
                                        if (it.isFinishing.not() && it.isDestroyed.not()) {
                                            it.startActivity<CommonWebActivity>("show_title_bar" to true, "SHOW_TITLE_CONTENT" to bean.templateName, "url" to bean.fileUrl)
                                        }
                                    }
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    ds.isUnderlineText = false
                                }
                            }
                            spannableString.setSpan(clickSpan, secondTextIndex, secondTextIndex + secondText.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                        // The dialog is built only while the activity is alive; otherwise the
                        // prepared spans are dropped.
                        activity?.get()?.let {
                            if (it.isFinishing.not() && it.isDestroyed.not()) {
                                CommonDialog(it, R.style.UenCommonDialog, R.layout.dialog_contract_signing_agreement).handle { dialog, view ->
                                    var isSelected = false
                                    val ivSelect = view.findViewById<ImageView>(com.talnevel.zxing.R.id.ivSelect)
                                    val flSelect = view.findViewById<FrameLayout>(R.id.fl_select)
                                    val tvLink = view.findViewById<TextView>(R.id.tv_link)
                                    // As in getRedData, start 7 skips the seven-character prefix
                                    // so that only the titles are tinted.
                                    spannableString.setSpan(ForegroundColorSpan(App.application.takeColor(R.color.c488EE3)), 7, spannableString.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                                    tvLink.movementMethod = LinkMovementMethod.getInstance() //必须设置，否则无法响应点击事件
                                    tvLink.highlightColor = App.application.takeColor(R.color.transparent) //设置点击后的颜色为透明
                                    tvLink.text = spannableString
                                    flSelect.click {
                                        isSelected = !isSelected
                                        if (isSelected) {
                                            ivSelect.setImageResource(R.drawable.agreement_checked)
                                        } else {
                                            ivSelect.setImageResource(R.drawable.agreement_nochecked)
                                        }
                                    }
                                    // Confirm needs the box ticked; without it the user only sees
                                    // a toast.
                                    view.findViewById<TextView>(R.id.tv_confirm)?.click {
                                        if (isSelected) {
                                            // The loader is dismissed by the validator-code
                                            // callbacks, or at once if replaceTempContent fails or
                                            // returns a null or blank url.
                                            showNotBgDialog()
                                            // The list was checked as non-empty above, so index 0
                                            // exists.
                                            replaceTempContent(contract[0].templateId, { dismissNotBgDialog() }) { url ->
                                                if (!url.isNullOrBlank()) {
                                                    sendValidatorCode({
                                                        dismissNotBgDialog()
                                                        activity?.get()?.let {
                                                            if (it.isFinishing.not() && it.isDestroyed.not()) {
                                                                // Only a .pdf url opens the PDF viewer, with
                                                                // from_business set to true.
                                                                if (url.endsWith(".pdf")) {
                                                                    it.startActivity<PdfWebViewActivity>(
                                                                        "docPath" to url, "from_business" to true
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }, {
                                                        dismissNotBgDialog()
                                                        showToast(it?.content.toString())
                                                    })
                                                } else {
                                                    dismissNotBgDialog()
                                                }
                                            }
                                        } else {
                                            showToast("请先勾选协议条款")
                                        }
                                    }
                                }.apply {
                                    // Back and outside taps cannot close this dialog.
                                    setCancelable(false)
                                    show()
                                    commonDialogLiveData.value = this
                                }
                            }
                        }
                    }
                }
            }
        })
    }


    /**
     * 只刷新首页数据，不触发签约弹窗
     */
    fun mercHomePage() {
        // Unlike the other overload, this leaves AppConfig.mallAppStatus unchanged and takes no
        // callback.
        apiCall(false, false, call = { repoRepository.mercHomePage("1") }, onSuccess = {
            totalAmount = it?.totalAmount ?: ""
            totalCount = it?.totalCount ?: ""
            servicePhone = it?.servicePhone ?: ""
            isOpenDefaultAgent = it?.isOpenDefaultAgent ?: ""
            isDefaultAgent = it?.isDefaultAgent ?: ""
            AppConfig.shopName = it?.shopName ?: ""
            shopName.value = it?.shopName
        })
    }

    /**
     * onSuccess gets the list as returned, possibly null; both dialog flows treat null and empty
     * alike.
     */
    fun getContractList(onSuccess: (List<ContractResponseItemBean>?) -> Unit = {}) {
        apiCall(call = { repoRepository.getContractList() }, onSuccess = { onSuccess(it) })
    }

    /**
     * Sends a default-built request body and forwards both outcomes, so callers can close their
     * loader on success or error.
     */
    fun sendValidatorCode(onSuccess: () -> Unit, onError: (ErrorMessage?) -> Unit) {
        apiCall(false, call = { repoRepository.sendValidatorCode(SignSendValidatorCodeBean()) }, onError = { onError(it) }, onSuccess = { onSuccess() })
    }

    /**
     * Wraps the id in a ContractResponseItemBean with only templateId set; both callbacks default
     * to doing nothing.
     */
    fun replaceTempContent(id: String?, onError: (ErrorMessage?) -> Unit = {}, onSuccess: (String?) -> Unit = {}) {
        apiCall(false, call = { repoRepository.replaceTempContent(ContractResponseItemBean(templateId = id)) }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    /**
     * While a request is pending, further calls only show a toast and never reach the repository;
     * onSuccess receives no result.
     */
    fun signContract(bean: SignContractRequestBean, onSuccess: () -> Unit = {}, onError: (ErrorMessage?) -> Unit) {
       if(!signContractIng){
           signContractIng=true
           // The flag is cleared before the caller's callback runs, so that callback may start a
           // new signContract.
           apiCall(call = { repoRepository.signContract(bean) }, onError = {
               signContractIng=false
               onError(it)
           }, onSuccess = {
               signContractIng=false
               onSuccess()
           })
       }else{
           showToast("签约中，请稍后")
       }

    }
}
