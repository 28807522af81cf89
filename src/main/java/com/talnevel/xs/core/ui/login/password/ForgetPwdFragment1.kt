/*
 * First step of a password reset: the user enters a phone number and a six-digit SMS code, asks
 * for the code to be sent, then the login view model checks it. Both view models are scoped to the
 * host activity, so any fragment of that activity shares the same phone value and agreement
 * checkbox state. A text watcher turns the next and send-code buttons on and off, and a countdown
 * observer relabels and disables the send-code button while the count runs. After a successful
 * check a string event is posted on EventBus.
 */
package com.talnevel.xs.core.ui.login.password

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.EditFormatUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.checkPhone
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace

import com.zd.wfm.R

import kotlinx.android.synthetic.main.fragment_forget_pwd.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ForgetPwdFragment1 : BaseFragment() {

    private lateinit var viewModel: ForgetPwdViewModel
    private lateinit var loginViewModel: LoginViewModel


    override fun initView(view: View) {
        // Activity scope makes every fragment of this activity get the same instance, which is why
        // the phone restored later and the checkbox state carry over.
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(ForgetPwdViewModel::class.java)
        loginViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(LoginViewModel::class.java)
        EditFormatUtil.phoneNumAddSpace(et_phone_login)
        if (viewModel.isSelectedUserInfo.value == true) ivSelect.setImageResource(R.drawable.agreement_checked) else ivSelect.setImageResource(R.drawable.agreement_nochecked)
        KLog.e("ForgetPwdActivity", viewModel)
        tv_get_forget_code.click {
            // Spaces inserted by phoneNumAddSpace are stripped before the number is validated and
            // stored.
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            if (!VerifyUtils.verifyPhoneNumber(viewModel.phone.value)) {
                showToast("请填写正确的手机号")
                return@click
            }
            viewModel.sendVerCode()
        }
        // Digits only, and LengthFilter(6) caps input at six characters, the exact length the
        // watcher requires.
        et_code_login.setInputType(InputType.TYPE_CLASS_NUMBER)
        et_code_login.setMaxEms(6)
        et_code_login.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(6)))

        btn_next_forget_pwd.click {
            val phoneStr = et_phone_login.takeTextWithOutSpace()
            viewModel.phone.value = phoneStr
            if (checkPhone(phoneStr)) {
                hideKeyboard(btn_next_forget_pwd)
                // The code and phone are copied onto the activity before verification runs, so
                // they are set whether or not the check succeeds.
                if (context is ForgetPwdActivity) {
                    (context as ForgetPwdActivity).codeStr = et_code_login.takeTextWithOutSpace()
                    (context as ForgetPwdActivity).phoneStr = et_phone_login.takeTextWithOutSpace()
                }
                //在这里调用登陆界面的校验接口
                loginViewModel.phone.value = phoneStr
                loginViewModel.verCode.value = et_code_login.takeTextWithOutSpace()
                // Only the success callback posts "SWITCH_TO_FORGETPWD"; the second argument is
                // passed through unchanged.
                loginViewModel.checkVerCode({
                    EventBus.getDefault().post("SWITCH_TO_FORGETPWD")
                }, "100005")

            }
        }

        // Restored before the watchers are attached, so this setText does not run the watcher.
        et_phone_login.setText(viewModel.phone.value)

        et_phone_login.addTextChangedListener(customTextWatcher)
        et_code_login.addTextChangedListener(customTextWatcher)

        // Values 1 to 59 mean a countdown is running, for example 45 shows "45s获取验证码" with the
        // button disabled; null, 0 or anything else re-enables it.
        viewModel.countDown.observe(this, androidx.lifecycle.Observer {
            if (it != null && it in 1..59) {
                tv_get_forget_code.isEnabled = false
                tv_get_forget_code.text = "${it}s获取验证码"
                tv_get_forget_code.setTextColor(requireContext().takeColor(R.color.cFFB8B8B8))
            } else {
                tv_get_forget_code.isEnabled = true
                tv_get_forget_code.text = "获取验证码"
                tv_get_forget_code.setTextColor(requireContext().takeColor(R.color.mainColor))
            }
        })
        ivSelect.click {
            // The `!!` needs the LiveData to hold a value already; the observer below redraws the
            // image.
            viewModel.isSelectedUserInfo.value = !viewModel.isSelectedUserInfo.value!!
        }
        viewModel.isSelectedUserInfo.observe(this, Observer {
            if (it == true) ivSelect.setImageResource(R.drawable.agreement_checked) else ivSelect.setImageResource(R.drawable.agreement_nochecked)
        })
        //隐私协议
        tv_userInfo_to_privacy.click {
            requireActivity().startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC), "show_title_bar" to true, "SHOW_TITLE_CONTENT" to "用户隐私协议")
        }
        //用户协议
        tv_userInfo_to_detail.click {
            requireActivity().startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT), "show_title_bar" to true, "SHOW_TITLE_CONTENT" to "用户协议")
        }
    }


    /**
     * EditText监听器
     */
    private val customTextWatcher = object : CommonTextWatcher {
        override fun afterTextChanged(editable: Editable) {
            val verCode = et_code_login.text.trim().toString()
            val phoneNum = et_phone_login.takeTextWithOutSpace()
            // Next is enabled only for a non-empty phone and a trimmed code of exactly six
            // characters, so "12345" keeps it disabled.
            btn_next_forget_pwd.isEnabled = phoneNum.isNotEmpty() && verCode.isNotEmpty() && verCode.length == 6
            // Exactly 11 digits after removing spaces enables send-code; this check does not look
            // at the countdown.
            if (phoneNum.length == 11)  {
                tv_get_forget_code.isEnabled = true
                tv_get_forget_code.setTextColor(requireContext().takeColor(R.color.mainColor))
            }
            else {
                tv_get_forget_code.isEnabled = false
                tv_get_forget_code.setTextColor(requireContext().takeColor(R.color.cFFB8B8B8))
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_forget_pwd

}
