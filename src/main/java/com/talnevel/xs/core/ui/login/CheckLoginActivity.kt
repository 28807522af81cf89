/*
 * Asks for a phone number and requests a verification code for it before moving on to the code
 * screen. The field gets spaces inserted by EditFormatUtil, and a watcher enables the button once
 * the field holds non-blank text. On click the spaces are stripped, the number goes into
 * LoginViewModel.phone and is checked with checkPhone. Only if that passes is sendVerCodeWithType
 * called, and its success callback opens GetCodeActivity.
 */
package com.talnevel.xs.core.ui.login

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.EditFormatUtil
import com.talnevel.xs.core.utils.checkPhone
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_check_login.*
import org.jetbrains.anko.startActivity

class CheckLoginActivity : UenBaseActivity() {

    private lateinit var viewModel: LoginViewModel

    override fun bindLayout(): Int {
        return R.layout.activity_check_login
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        setTitleText("登录验证")
        // Calling create on the factory builds a new instance that is not kept in this activity's
        // ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(LoginViewModel::class.java)
        et_phone_login.let { EditFormatUtil.phoneNumAddSpace(it) }

        et_phone_login.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // This only checks for blank text; real validation of the number waits for the
                // click.
                btn_code.isEnabled = !editable.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

        // The text is set after the watcher is registered, so a prefilled number also enables the
        // button.
        if (intent.hasExtra(KEY_PHONE)) {
            val phone = intent.getStringExtra(KEY_PHONE).toString()
            et_phone_login.setText(phone)
        }

        btn_code.click {
            // This strips the display spaces added by phoneNumAddSpace before checkPhone sees the
            // value.
            viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
            if (!viewModel.phone.value.checkPhone()) {
                return@click
            }

            // The failure callback is empty, so on failure the screen just stays as it is;
            // "100003" is passed through as the code type.
            viewModel.sendVerCodeWithType({
                startActivity<GetCodeActivity>("phone" to "${viewModel.phone.value}",
                    "INTENT_IS_REG_KEY" to "PAGE_TYPE_LOGIN"
                )
                // Finishing means Back from GetCodeActivity does not return here.
                finish()
            }, {
            }, "100003")
        }
    }

    companion object {
        /**
         * The same "phone" key is used for the extra handed to GetCodeActivity.
         */
        const val KEY_PHONE = "phone"
    }
}
