/*
 * Drives the password step of sign-up. Phone and code arrive as intent extras and are stored in a
 * LoginViewModel. The two password fields decide whether the submit button is enabled. A click
 * checks that both entries match, then calls register and, on success, login on the same view
 * model. The button stays disabled while a request runs and is re-enabled only by a failure
 * callback of register or login.
 */
package com.talnevel.xs.core.ui.register

import android.text.Editable
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.ClearEditText
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_register_pwd.*

/**
 * Lets the user set a login password after registration, then registers and logs in.
 */
class RegisterPwdActivity : UenBaseActivity() {
    lateinit var viewModel: LoginViewModel

    companion object {
        const val TAG = "RegisterPwdActivity"
        const val INTENT_PHONE_KEY = "intent_phone_key"
        const val INTENT_CODE_KEY = "intent_code_key"
    }

    override fun initView() {
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // passwords are on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setTitleText("设置登录密码")
        // create() builds a new instance directly rather than fetching one held by a
        // ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginViewModel::class.java)
        viewModel.apply {
            phone.value = intent.getStringExtra(INTENT_PHONE_KEY)
            code.value = intent.getStringExtra(INTENT_CODE_KEY)
            // code and verCode both take the same intent extra.
            verCode.value = intent.getStringExtra(INTENT_CODE_KEY)
        }
        initListener()
    }

    override fun bindLayout(): Int = R.layout.activity_register_pwd

    private fun initListener(){
        btn_upload_register.click {
            // Both values are trimmed before comparing, so "abc " and "abc" count as matching.
            viewModel.pwd.value = et_pwd1_register.text.trim().toString()
            viewModel.pwd2.value = et_pwd2_register.text.trim().toString()
            if (viewModel.pwd.value!=viewModel.pwd2.value){
                showToast("两次输入的密码不一致",CustomToast.INFO)
                return@click
            }
            btn_upload_register.hideKeyboard()
            // Disabling before the request blocks repeated taps from sending more registrations.
            btn_upload_register.isEnabled=false
            viewModel.register ({
                // After a successful registration, log in with the new password
                viewModel.isPwdLogin.value = true
                viewModel.login(this@RegisterPwdActivity,{
                },{
                    btn_upload_register.isEnabled=true
                })
            },{
                btn_upload_register.isEnabled=true
            })
        }
        et_pwd1_register.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnEnabled()
            }
        })
        et_pwd2_register.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                btnEnabled()
            }
        })

    }

    // Both text watchers call this on every edit.
    fun btnEnabled() {
        // Enabled only when both fields hold non-whitespace text, e.g. "12" and "   " leave it
        // disabled.
        btn_upload_register.isEnabled = !(et_pwd1_register.text.trim().isBlank() || et_pwd2_register.text.trim().isBlank())
    }


}
