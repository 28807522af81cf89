/*
 * Runs the first step of registration. The user enters an 11-digit phone number and a 6-digit SMS
 * code and ticks the agreement box; the code is then checked and the phone and code are handed to
 * RegisterPwdActivity. A shared text watcher and an observer on the view model's agreement flag
 * both recompute whether the register button is enabled. A countdown observer drives the get-code
 * button's label and state. initView creates the view model before initClick wires the handlers
 * that use it, and onDestroy calls stopSignInCountdown1.
 */
package com.talnevel.xs.core.ui.register

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.WindowManager

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.EditFormatUtil
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.checkPhone
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R

import kotlinx.android.synthetic.main.layout_new_register.*

import org.jetbrains.anko.startActivity

/**
 * 注册界面
 */
class RegisterNewActivity : UenBaseActivity() {

    val TAG = "RegisterNewActivity"

    private lateinit var viewModel: LoginViewModel
    /**
     * Cached trimmed code and space-free phone from the last text change, so the agreement
     * observer can re-check the button without reading the fields.
     */
    var mCodeAndPwd = ""
    var mPhone = ""

    override fun bindLayout(): Int = R.layout.layout_new_register

    override fun initView() {
        hideTitle()
        // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setTitleText("")
        click(iv_left_common_title_register) {
            finish()
        }
        EditFormatUtil.phoneNumAddSpace(et_phone_login)
        // create is called directly rather than through a ViewModelProvider, so this instance is
        // not kept in the activity's ViewModelStore.
        viewModel = AndroidViewModelFactory(application).create(LoginViewModel::class.java)//获得ViewModle

        // A null agreement value shows the unchecked image here.
        if (viewModel.isSelectedUserInfo.value == true) {
            ivSelect.setImageResource(R.drawable.agreement_checked)
        } else {
            ivSelect.setImageResource(R.drawable.agreement_nochecked)
        }
        et_phone_login.addTextChangedListener(customTextWatcher)
        et_code_login.addTextChangedListener(customTextWatcher)

        // Ticking re-checks the cached inputs, and unticking always disables register.
        viewModel.isSelectedUserInfo.observe(this) {
            if (it) {
                tv_register.isEnabled = mPhone.isNotEmpty() && mPhone.length == 11  && mCodeAndPwd.isNotEmpty() && mCodeAndPwd.length == 6
                ivSelect.setImageResource(R.drawable.agreement_checked)
            } else {
                ivSelect.setImageResource(R.drawable.agreement_nochecked)
                tv_register.isEnabled = false
            }
        }

        et_code_login.inputType = InputType.TYPE_CLASS_NUMBER
        et_code_login.maxEms = 6
        // LengthFilter caps the code at 6 characters, so the watcher's length check of 6 means the
        // field is full.
        et_code_login.filters = arrayOf(InputFilter.LengthFilter(6))

        //点击事件
        initClick()
    }

    /**
     * Both fields share this watcher, so either edit re-reads both. Here `!= false` lets a null
     * agreement value count as accepted. For example, an 11-digit phone, the code 123456 and a
     * ticked box enable register.
     */
    private val customTextWatcher = object : CommonTextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            val codeAndPwd = et_code_login.text
            mCodeAndPwd = codeAndPwd.trim().toString()
            mPhone = et_phone_login.takeTextWithOutSpace()
            tv_register.isEnabled = (mPhone.isNotEmpty() && mPhone.length == 11)
                    && (mCodeAndPwd.isNotEmpty() && mCodeAndPwd.length == 6)
                    && viewModel.isSelectedUserInfo.value != false
            // Requiring the idle label keeps the get-code button disabled while a countdown is
            // showing, even after the phone is edited.
            if (mPhone.length == 11 && tv_get_code_register.text == "获取验证码") {
                tv_get_code_register.isEnabled = true
                tv_get_code_register.setTextColor(takeColor(R.color.mainColor))
            } else {
                tv_get_code_register.isEnabled = false
                tv_get_code_register.setTextColor(takeColor(R.color.cFFB8B8B8))
            }
        }
    }


    private fun initClick() {
        click(tv_get_code_register) {
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            if (checkPhone(viewModel.phone.value)) {
                // Both callbacks are empty, and the button's later state comes from the countDown1
                // observer. The same type string goes to checkVerCode.
                viewModel.sendVerCodeWithType({}, {}, "100001")
            }
        }

        //验证码倒计时
        viewModel.countDown1.observe(this, Observer {
            // Only values 1 to 59 show the countdown: 45 becomes "45s重新获取". Null, 0 or 60 restore
            // the idle label and enable the button whatever the phone length.
            if (it != null && it > 0 && it < 60) {
                tv_get_code_register.isEnabled = false
                tv_get_code_register.text = it.toString() + "s重新获取"
                tv_get_code_register.setTextColor(takeColor(R.color.cFFB8B8B8))
            } else {
                tv_get_code_register.isEnabled = true
                tv_get_code_register.text = "获取验证码"
                tv_get_code_register.setTextColor(takeColor(R.color.mainColor))
            }
        })

        // Checks the phone first and the agreement second. A null agreement value passes the `==
        // false` test.
        click(tv_register) {
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            if (!VerifyUtils.verifyPhoneNumber(viewModel.phone.value)) {
                showToast("请输入正确的手机号", CustomToast.ERROR)
                return@click
            }
            if (viewModel.isSelectedUserInfo.value == false){
                showToast("请先阅读并同意《用户隐私协议》和《用户协议》", CustomToast.INFO)
                return@click
            }
            viewModel.code.value = et_code_login.takeTextWithOutSpace()
            // The same field text is stored in both code and verCode, and verCode is the one
            // forwarded on success.
            viewModel.verCode.value = et_code_login.takeTextWithOutSpace()

            viewModel.checkVerCode({
                startActivity<RegisterPwdActivity>(
                        "intent_code_key" to viewModel.verCode.value,
                        "intent_phone_key" to viewModel.phone.value
                )
                // Finishing removes this screen, so going back from the password step does not
                // return here.
                finish()
            }, "100001")
        }

        click(tv_userInfo_to_privacy) {
            startActivity<CommonWebActivity>(
                "url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC),
                "show_title_bar" to true,
                "SHOW_TITLE_CONTENT" to "用户隐私协议"
            )
        }

        click(tv_userInfo_to_detail) {
            startActivity<CommonWebActivity>(
                "url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT),
                "show_title_bar" to true,
                "SHOW_TITLE_CONTENT" to "用户协议"
            )
        }

        click(ivSelect) {
            // Expects isSelectedUserInfo to hold a value. The flip reaches the image and the
            // button through the observer in initView.
            viewModel.isSelectedUserInfo.value = !viewModel.isSelectedUserInfo.value!!
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.stopSignInCountdown1()
    }
}
