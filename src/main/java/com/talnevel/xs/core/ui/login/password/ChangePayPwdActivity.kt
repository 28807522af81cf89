/*
 * Checks the user's current payment password on a custom on-screen keyboard and, once six
 * characters are typed, asks PasswordViewModel to validate it. initView sets up the keyboard
 * first, then attaches a text watcher that encrypts the input with AES under an MD5 of
 * AppConfig.AES_Password and sends both the plain and encrypted forms. On success the encrypted
 * value goes into AppConfig.fingerprintPwd, the keyboard is hidden and SetNewPayPasswordActivity
 * replaces this screen. On failure a dialog offers either a forget-password route or clearing the
 * field to retry.
 */
package com.talnevel.xs.core.ui.login.password

import android.app.Dialog
import android.text.Editable
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.ValidatePayPwdRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.CryptUtils
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.zd.wfm.R
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.activity_change_pay_pwd.*
import org.jetbrains.anko.internals.AnkoInternals

class ChangePayPwdActivity : UenBaseActivity() {

    private var mKeyboardUtil: KeyboardUtil? = null

    /**
     * Hides the keyboard only when it reports itself open; if mKeyboardUtil is null nothing
     * happens.
     */
    fun clearFocusAll() {
        /**先隐藏键盘*/
        if (mKeyboardUtil?.keyboardState == true) {
            mKeyboardUtil?.hideKeyboardLayout()
        }
    }


    private fun initMoveKeyBoard() {
        // Must run before the next lines, which use mKeyboardUtil for the touch listener and the
        // initial show.
        mKeyboardUtil = KeyboardUtil(this, input_keyboard)
        mKeyboardUtil?.setKeyboardColor("1")
        et_pwd.setOnTouchListener(KeyboardTouchListener(mKeyboardUtil, 1, -1))
        // Opens the keyboard for et_pwd right away, so typing can start without a tap.
        mKeyboardUtil?.showKeyBoardLayout(et_pwd, 1, -1)
    }

    private lateinit var pwdModel: PasswordViewModel

    override fun bindLayout() = R.layout.activity_change_pay_pwd

    override fun initView() {
        // FLAG_SECURE blocks screenshots and screen recording of the password entry.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setTitleText("")
        // Created straight from the factory rather than through a ViewModelProvider, so this
        // instance is not kept in the activity's ViewModelStore across configuration changes.
        pwdModel = ViewModelProvider.AndroidViewModelFactory(application).create(PasswordViewModel::class.java)
        initMoveKeyBoard()
        et_pwd.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val pwd = s.toString()
                // Validation fires only at exactly six characters; deleting one and typing a sixth
                // again triggers a new check.
                if (pwd.length == 6) {
                    KLog.d("UenBaseActivity", "onAutomatic ------")
                    val newPwd = AES.encryptString(pwd, CryptUtils.encryptToMD5(AppConfig.AES_Password))
                    pwdModel.validatePayPwd(false, ValidatePayPwdRequest(pwd, newPwd)) { jump ->
                        if (jump){
                            clearFocusAll()
                            // The encrypted form, not the plain text, is what gets stored.
                            AppConfig.fingerprintPwd = newPwd
                            // Passes the extra "class" with the value "change" to the next screen.
                            AnkoInternals.internalStartActivity(this@ChangePayPwdActivity, SetNewPayPasswordActivity::class.java, arrayOf("class" to "change"))
                            // Finishing removes this screen, so pressing back from the next screen
                            // does not return here.
                            finish()
                        }else{
                            pwdErrorDialog()
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds the wrong-password dialog by looking up views by numeric id in dialog_common_basic
     * and setting their texts and click actions.
     */
    fun pwdErrorDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_basic, false).handle { d: Dialog, v: View ->
            (v.findViewById<View>(2131231860) as RelativeLayout).hide()
            (v.findViewById<View>(2131232291) as TextView).text = "交易密码不正确，请重新输入"
            (v.findViewById<View>(2131232259) as TextView).text = "忘记密码"
            (v.findViewById<View>(2131232289) as TextView).text = "重新输入"
            (v.findViewById<View>(2131232259) as TextView).click {
                d.dismiss()
                // The forget route passes "class" with the value "forget" and closes this screen.
                AnkoInternals.internalStartActivity(this@ChangePayPwdActivity, PayPasswordValidationActivity::class.java, arrayOf("class" to "forget"))
                finish()
            }
            (v.findViewById<View>(2131232289) as TextView).click {
                d.dismiss()
                // Clearing re-runs the watcher with empty text, which is shorter than six, so no
                // validation call is made.
                et_pwd.setText("")
            }
            // Text style depends on whether another view's text is empty: if empty, 16sp in
            // c1A1A1A, otherwise 14sp in c404040.
            if ((v.findViewById<View>(2131232509) as TextView).text.toString().isEmpty()) {
                (v.findViewById<View>(2131232291) as TextView).setTextColor(takeColor(R.color.c1A1A1A))
                (v.findViewById<View>(2131232291) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                (v.findViewById<View>(2131232291) as TextView).setTextColor(takeColor(R.color.c404040))
                (v.findViewById<View>(2131232291) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
        }.show()
    }

}
