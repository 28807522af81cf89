/*
 * Shows the verification-code screen for a phone number passed in the intent, and sends the
 * entered code on to login, register, forgot-password or combined login, depending on the page
 * type. A LoginViewModel created in initView holds the phone, the code and two countdowns. Both
 * countdown LiveData drive the resend label, and tapping that label requests a new code. The code
 * input's completion listener writes the code into the model, and the model's code observer runs
 * the page-type action once six characters are present. onDestroy stops both countdowns and
 * location updates before the base teardown.
 */
package com.talnevel.xs.core.ui.login

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.password.ForgetPwdActivity
import com.talnevel.xs.core.ui.register.RegisterActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.checkPhone
import com.talnevel.xs.core.utils.toPhoneNumberShow
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.textColor
import com.talnevel.xs.core.widget.view.VerificationCodeViewEx
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_get_code.*
import org.jetbrains.anko.startActivity

class GetCodeActivity : UenBaseActivity() {
    /**
     * Assigned first thing in initView; every listener and onDestroy read it, so it must be set
     * before any of them run.
     */
    lateinit var viewModel: LoginViewModel

    override fun bindLayout(): Int {
        return R.layout.activity_get_code
    }

    override fun initView() {
        // Calling the factory's create directly builds a new instance that is not held in the
        // activity's ViewModelStore, so it is not kept across recreation.
        viewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                LoginViewModel::class.java
            )
        setTitleText("")
        // Posted with a 200 ms delay rather than called at once, so the keyboard request runs
        // after the current message queue work.
        verificationCodeViewEx.postDelayed({ showKeyboard(verificationCodeViewEx.et) }, 200)
        val phone = intent.getStringExtra(INTENT_PHONE_KEY)
        val pageType = intent.getStringExtra(INTENT_PAGE_TYPE_KEY)
        viewModel.phone.value = phone
        tv_phone_info.text = "验证码已发送至+86 ${phone.toPhoneNumberShow()}"
        viewModel.countDown.observeForever {
            // Only values from 1 to 59 lock the label; for example 45 disables it and shows
            // "45S后重新获取验证码", while null, 0, -1 or 60 re-enable it as "重新获取".
            if (it == null || it <= 0 || it >= 60) {
                tv_count_time_info.isEnabled = true
                tv_count_time_info.text = "重新获取"
                tv_count_time_info.textColor(R.color.mainColor)
            } else {
                tv_count_time_info.isEnabled = false
                tv_count_time_info.textColor(R.color.cB8B8B8)
                tv_count_time_info.text = "${it}S后重新获取验证码"
            }
        }

        // Applies the same rule as countDown to the same label, so whichever countdown emits last
        // decides what is shown.
        viewModel.countDown1.observeForever {
            if (it == null || it <= 0 || it >= 60) {
                tv_count_time_info.isEnabled = true
                tv_count_time_info.text = "重新获取"
                tv_count_time_info.textColor(R.color.mainColor)
            } else {
                tv_count_time_info.isEnabled = false
                tv_count_time_info.textColor(R.color.cB8B8B8)
                tv_count_time_info.text = "${it}S后重新获取验证码"
            }
        }

        tv_count_time_info.click {
            // The phone comes only from the intent, so an invalid number cannot be fixed here and
            // the user is told to go back.
            if (!checkPhone(phone)) {
                showToast("请返回输入正确手机号")
                return@click
            }
            //重置倒计时
            viewModel.countDown.value = -1
            when (pageType) {
                PAGE_TYPE_LOGIN -> {
                    viewModel.sendVerCodeWithType({
                    }, { error ->
                    }, "100003")
                }
                PAGE_TYPE_REGISTER -> {
                    viewModel.sendVerCodeWithType({
                    }, { error ->
                    }, "100001")
                }
                PAGE_TYPE_FORGET -> {
                    viewModel.sendVerCodeWithType({
                    }, { error ->
                    }, "100005")
                }
                // Combined login requests a code with the same type string as plain login.
                PAGE_TYPE_BOTH -> {
                    viewModel.sendVerCodeWithType({
                    }, { error ->
                    }, "100003")
                }
            }
        }
        //验证码输入完成的回调方法，执行校验验证码
        verificationCodeViewEx.setListener {
            // A false flag means the input is not yet complete, so nothing is stored.
            if (!it) return@setListener
            val code = verificationCodeViewEx.text
            viewModel.code.value = code
            // Both fields get the same code; the code observer below reacts to code, and
            // checkVerCode uses verCode.
            viewModel.verCode.value = code
            KLog.d("验证码输入完成：", code)
        }
        viewModel.code.observe(this) {
            // Reads the stored value instead of the emitted one; a null becomes the string "null",
            // whose length is 4, so no action runs.
            val verCode = viewModel.code.value.toString()
            if (verCode.length == 6) {
                hideKeyboard(verificationCodeViewEx.et)
                when (pageType) {
                    PAGE_TYPE_LOGIN -> {
                        //登录验证码校验
                        viewModel.isPwdLogin.value = false
                        viewModel.login(this, {
                        }, {
                            // Only error codes "5" and "05" are handled, by opening the password
                            // re-login screen with the phone and code; any other error is ignored
                            // here.
                            when (it?.code) {
                                "5", "05" -> {
                                    startActivity<PasswordReloginActivity>(
                                        "phone" to viewModel.phone.value.toString(),
                                        "INTENT_CODE_KEY" to viewModel.code.value.toString()
                                    )
                                }
                            }
                        },true)
                    }
                    PAGE_TYPE_REGISTER -> {
                        //注册验证码校验
                        viewModel.verCode.value = verCode
                        viewModel.checkVerCode(
                            {
                                startActivity<RegisterActivity>(
                                    "INTENT_FIRST_PHONE_PAGE_KEY" to "02",
                                    "phone" to phone,
                                    "INTENT_CODE_KEY" to verCode
                                )
                            },//校验成功，进入注册页面
                            "100001"
                        )
                    }
                    PAGE_TYPE_FORGET -> {
                        //忘记密码验证码校验
                        viewModel.verCode.value = verCode
                        viewModel.checkVerCode(
                            {
                                startActivity<ForgetPwdActivity>(
                                    "INTENT_FIRST_PHONE_PAGE_KEY" to "02",
                                    "phone" to phone,
                                    "INTENT_CODE_KEY" to verCode
                                )
                            },//校验成功，进入修改密码页面，携带验证码
                            "100005"
                        )
                    }
                    // Combined login sets its flag and copies the password extra into the model
                    // before calling login with the code.
                    PAGE_TYPE_BOTH -> {
                        viewModel.isBothLogin.value = true
                        viewModel.pwd.value = intent.getStringExtra(INTENT_PWD_KEY)
                        viewModel.login(this, {
                        },{}, true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Stops both countdowns and location updates while the view model is still reachable, then
        // runs the base teardown.
        viewModel.stopSignInCountdown()
        viewModel.stopSignInCountdown1()
        viewModel.locationStop()
        super.onDestroy()
    }

    //页面跳转类型
    companion object {
        const val INTENT_PAGE_TYPE_KEY = "INTENT_IS_REG_KEY"//页面类型
        const val PAGE_TYPE_REGISTER = "PAGE_TYPE_REGISTER"//注册跳转
        const val PAGE_TYPE_LOGIN = "PAGE_TYPE_LOGIN"//登录跳转
        /**
         * Holds the same string as INTENT_PAGE_TYPE_KEY; it is compared only with the page-type
         * extra's value, never used as a key.
         */
        const val PAGE_TYPE_FORGET = "INTENT_IS_REG_KEY"//忘记密码跳转
        const val PAGE_TYPE_BOTH = "PAGE_TYPE_BOTH"
        const val INTENT_PHONE_KEY = "phone"//手机号存储Key
        const val INTENT_PWD_KEY = "pwd"//密码存储Key
        const val TAG = "GetCodeActivity"
        const val CODE_FOR_RESULT = 0x000065//跳转界面接受返回码
        const val INTENT_ONEKEY_LOGIN_TOKEN =
            "onekey_login_token"
    }


}
