/*
 * Checks a six-digit pay password typed on an on-screen number pad, and on success opens the
 * screen for adding a corporate settlement card. num_pan writes into et_pwd and reports the typed
 * text through its automatic listener. A full entry is sent to PasswordViewModel.validatePayPwd in
 * two forms: as plain text and as an AES-encrypted copy. A true result stores the encrypted copy
 * in AppConfig and moves on. The right-hand title link opens the forgotten-password screen
 * instead.
 */
package com.talnevel.xs.core.ui.pub

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.ValidatePayPwdRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.password.ForgetPwdActivity
import com.talnevel.xs.core.ui.login.password.PasswordViewModel
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.CryptUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.widget.keyboard.MyNumPan
import com.talnevel.xs.core.widget.OnAutomaticListener
import com.talnevel.xs.core.widget.view.CodeEditText
import com.talnevel.xs.core.widget.view.PwdInputView
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pay_pwd_verify.*
import org.jetbrains.anko.startActivity

/**
 * 支付密码校验
 */
class PayPwdVerifyActivity : UenBaseActivity() {

    /**
     * Assigned in initView and used only from the pad listener, so it exists before any input can
     * arrive.
     */
    private lateinit var pwdModel: PasswordViewModel

    override fun initView() {
        setTitleText("安全验证")
        setRightTitleText("忘记密码")
        setRightClick {
            startActivity<ForgetPwdActivity>()
        }

        // The factory's create builds a new instance directly rather than fetching one from a
        // ViewModelProvider store.
        pwdModel = ViewModelProvider.AndroidViewModelFactory(application).create(PasswordViewModel::class.java)
        // The pad fills et_pwd, and keyboard() then handles showing the pad on tap and hiding it
        // on completion.
        num_pan.bindEditText(et_pwd)
        keyboard(et_pwd, num_pan)
        num_pan.setOnAutomaticListener(object : OnAutomaticListener{
            override fun onAutomatic(str: String?) {
                str?.let {
                    // Shorter partial entries are ignored, so the check runs only once all six
                    // digits are present.
                    if (it.length == 6) {
                        // The key passed to AES is the CryptUtils.encryptToMD5 result of
                        // AppConfig.AES_Password. The request carries both this encrypted value
                        // and the plain str.
                        val pwd = AES.encryptString(str, CryptUtils.encryptToMD5(AppConfig.AES_Password))
                        pwdModel.validatePayPwd(showLoading = true,
                                data = ValidatePayPwdRequest(
                                        pwd = str,
                                        fingerprintPwd = pwd), onResults = {
                            if (it) {
                                // The encrypted form, not the plain password, is kept in AppConfig
                                // for later screens.
                                AppConfig.fingerprintPwd = pwd
                                startActivity<AddPubSettlementCardActivity>()
                                // Finishing means Back from the card page skips this verification
                                // screen.
                                finish()
                            }
                        })
                    }
                }
            }

        })
    }

    override fun bindLayout(): Int {
        return R.layout.activity_pay_pwd_verify
    }

    /**
     * 点击输入框弹出数字键盘，输入完成后收起
     */
    fun keyboard(et: Any, board: com.talnevel.xs.core.widget.keyboard.MyNumPan) {

        // Only these two view types get tap-to-show. Any other et still gets the hide-on-complete
        // behaviour below.
        when (et) {
            is PwdInputView -> et.click { if (board.visibility == View.GONE) board.visibility = View.VISIBLE }
            is CodeEditText -> et.click { if (board.visibility == View.GONE) board.visibility = View.VISIBLE }
        }

        // Runs when the pad reports input is complete, so the pad hides without an extra tap.
        board.setOnCompleteListener {
            if (board.visibility == View.VISIBLE) board.visibility = View.GONE
        }
    }
}
