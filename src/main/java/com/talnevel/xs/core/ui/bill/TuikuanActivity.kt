/*
 * Runs a refund screen for one bill. It reads the bill from the intent, computes the refundable
 * remainder from its trade and refunded amounts, and checks the typed amount against that
 * remainder. It then asks for a six-digit payment password in a dialog before sending an
 * OpenRefundRequest through the view model. A success opens the result screen with request code
 * 999, and a RESULT_OK from it is passed back before finishing. Error code "3010" opens a
 * password-error dialog that either reopens the password dialog or starts the forget-password
 * flow.
 */
package com.talnevel.xs.core.ui.bill

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.OpenRefundRequest
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.password.PayPasswordValidationActivity
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.LimitDigitsFilter
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.isPayPwd
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.talnevel.xs.core.widget.view.PwdInputView
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_tuikuan.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 退款页面
 */
class TuikuanActivity : UenBaseActivity() {
    /**
     * Every read uses safe calls, so a missing extra leaves the request fields null and the
     * remainder is computed from "0" defaults.
     */
    var info : BillResponse ?= null
    /**
     * Set in initView before the listeners are attached, and read by the text watcher on every
     * change as the upper limit.
     */
    private var refundAmount : Double = 0.0

    private lateinit var viewModel: TuikuanViewModel

    companion object{
        /**
         * Intent extra key under which the BillResponse parcelable is expected.
         */
        const val INFO = "info"
    }

    private fun initListener() {

        et_tk_amount.addTextChangedListener(object : CommonTextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // Blank text or a lone "." hides the error and disables submit.
                if (!editable.isNullOrBlank() && editable.toString() != ".") {

                    // Zero values such as "0", "0." or "0.00" disable submit without showing the
                    // over-limit error.
                    if (!editable.contains(".") || editable.toString().toDoubleOrNull() != null) {
                        val isZero = (editable.toString().toDoubleOrNull() ?: 0.0) == 0.0

                        if (isZero) {
                            tv_amount_error.hide()
                            tv_tk_submit.isEnabled = false
                            return
                        }
                    }

                    // Equal amounts are allowed: with a remainder of 70.0, "70" enables submit,
                    // while "70.01" shows the error and disables it.
                    val enteredAmount = NumberUtils.convertToDouble(editable.toString());
                    when {
                        enteredAmount > refundAmount -> {
                            tv_amount_error.show()
                            tv_tk_submit.isEnabled = false
                        }
                        else -> {
                            tv_amount_error.hide()
                            tv_tk_submit.isEnabled = true
                        }
                    }
                } else {
                    tv_amount_error.hide()
                    tv_tk_submit.isEnabled = false
                }
            }
        })
        // The v_amount view is visible only while the amount field has focus.
        et_tk_amount.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                v_amount.show()
            } else {
                v_amount.hide()
            }
        }

        tv_tk_submit.click {

            // The password dialog is opened from the callback passed to isPayPwd, not directly.
            this@TuikuanActivity.isPayPwd {
                pwdValidateDialog()
            }
        }
    }

    /**
     * 密码错误弹窗
     */
    internal fun pwdErrorDialog() {
        // The first button leads to forget-password, and the second reopens the password dialog
        // for another try.
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_wfm_pwd_error)
            .handle { commonDialog, view ->
                view.findViewById<TextView>(R.id.tvDialog1).click {
                    commonDialog.dismiss()
                    //跳转忘记密码
                    startActivity<PayPasswordValidationActivity>("class" to "forget")
                }
                view.findViewById<TextView>(R.id.tvDialog2).click {
                    commonDialog.dismiss()
                    // 返回密码验证弹出窗
                    pwdValidateDialog()
                }
            }
            .show()

    }

    /**
     * 密码验证弹窗
     */
    internal fun pwdValidateDialog() {

        CommonDialog(this, R.style.Dialog_Fullscreen, R.layout.dialog_wfm_pwd)
            .handle { commonDialog, view ->
                var ivCancel = view.findViewById<ImageView>(R.id.iv_cancel)
                var etPwd = view.findViewById<PwdInputView>(R.id.et_flashcard_pwd)
                var layoutKeyboard = view.findViewById<LinearLayout>(R.id.layout_keyboard)
                var tvTitle = view.findViewById<TextView>(R.id.tv_title)
                var tvButton = view.findViewById<TextView>(R.id.tv_button)

                tvButton.text = "退款"
                // The dialog title shows the typed amount with comma formatting, not the computed
                // remainder.
                tvTitle.text = AmountUtil.formatAmountWithComma(et_tk_amount?.text?.trim()?.toString())

                //设置密码键盘
        val mKeyboardUtil = KeyboardUtil(view, this, layoutKeyboard)
        mKeyboardUtil.keyboardState
        mKeyboardUtil.setKeyboardColor("1")
        mKeyboardUtil.setAutoJumpToComplete(6)
                etPwd.setOnTouchListener(KeyboardTouchListener(mKeyboardUtil, 1, -1))
                // The keyboard opens 400 ms after the dialog is set up, not immediately.
                etPwd.postDelayed({
                    mKeyboardUtil.showKeyBoardLayout(etPwd, 1, -1)
                }, 400)
                mKeyboardUtil.setCompleteListener {

                    val pwd = etPwd.text.trim().toString()
                    // Only a password of exactly six characters sends the request. Otherwise the
                    // dialog stays open.
                    if (pwd.length == 6) {
                        commonDialog.dismiss()
                        val tradeNo = info?.tradeNo
                        val source = info?.source
                        // This local shadows the field and sends the trimmed typed text as a
                        // string, not the computed remainder.
                        val refundAmount = et_tk_amount.text.trim().toString()
                        val refundDesc = et_tk_remark.text.trim().toString()
                        val tradeType = info?.tradeType
                        val channelPartRefundFlag = info?.channelPartRefundFlag

                        val request = OpenRefundRequest(pwd, tradeNo, source, refundAmount, refundDesc, tradeType, channelPartRefundFlag)
                        viewModel.openRefund(request, {
                            // Request code 999 must match the check in onActivityResult.
                            startActivityForResult<TuikuanResultActivity>(999, "data" to it, "type" to "Tuikuan")
                        }) {
                            // The error code is compared as a string. A null error skips the
                            // dialog and shows its null content through showToast.
                            if ("3010" == it?.code) {
                                pwdErrorDialog()
                            } else {
                                it?.content.showToast()
                            }
                        }
                    }
                }
                ivCancel.click {
                    commonDialog.dismiss()
                }
            }
            .show()
    }

    override fun initView() {
        info = intent?.getParcelableExtra(INFO)
        setTitleText("退款")
        viewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(TuikuanViewModel::class.java)
        et_tk_amount?.filters = arrayOf(LimitDigitsFilter())
        // Missing trade or refunded amounts fall back to "0".
        refundAmount = AmountUtil.sub(info?.tradeAmount ?: "0", info?.refundAmount ?: "0");
        et_tk_amount?.hint = "可退款金额" + AmountUtil.changeTwoDecimals(refundAmount.toString())
        initListener()

        // Flag "00" fixes the amount to the full remainder. Because setText runs after
        // initListener, the watcher validates it and enables submit when the remainder is above
        // zero. The edit field is hidden and a read-only copy is shown.
        if (info?.channelPartRefundFlag == "00") {
            et_tk_amount?.setText(AmountUtil.changeTwoDecimals(refundAmount.toString()))
            et_tk_amount?.hide()
            tv_tk_amount?.show()
            tv_tk_amount.text = AmountUtil.changeTwoDecimals(refundAmount.toString())
        }
    }

    override fun bindLayout(): Int {
        return R.layout.activity_tuikuan
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the result screen closes this one. Any other result leaves
        // it open.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
