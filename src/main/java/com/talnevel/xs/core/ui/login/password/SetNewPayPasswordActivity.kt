/*
 * Collects a six-digit payment password on an in-app keyboard and hands it to PayPasswordActivity
 * for confirmation. Input that VerifyUtils flags is rejected with a toast about repeated or
 * consecutive digits, and the field is cleared. The "class" and "code" extras are read once in
 * initView and passed on unchanged. "class" also picks the wording of the leave dialog.
 * onActivityResult closes this screen or, on result code 1, asks for the password again.
 */
package com.talnevel.xs.core.ui.login.password

import android.content.Intent
import android.text.Editable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_set_new_pay_password.*
import org.jetbrains.anko.startActivityForResult

/**
 * Function: 修改交易密码；忘记交易密码；设置交易密码
 */
class SetNewPayPasswordActivity : UenBaseActivity() {
    private var mKeyboardUtil: KeyboardUtil? = null
    private var fromClass: String? = null
    private var code: String? = null
    override fun bindLayout(): Int {
        return R.layout.activity_set_new_pay_password
    }

    override fun initView() {
        // FLAG_SECURE keeps the window out of screenshots and recent-apps thumbnails while a
        // password is being typed.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        setTitleText("")
        setLeftTitleImage(R.drawable.iv_close_pwd)
        // Attaches the custom keyboard to et_pwd and shows it at once, so the user can type as
        // soon as the screen opens.
        initMoveKeyBoard()
        fromClass = intent?.getStringExtra("class")
        code = intent?.getStringExtra("code")

        et_pwd.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val pwd = editable.toString()
                // The check runs only at exactly six characters. Clearing the field with
                // setText("") fires this watcher again with length 0, which does nothing.
                if (pwd.length == 6) {
                    if(VerifyUtils.pwdSameRegx(pwd)){
                        showToast("交易密码不能是重复的数字！")
                        et_pwd.setText("")
                        return
                    }
                    if(VerifyUtils.continuousArrangement(pwd)){
                        showToast("交易密码不能是连续的数字！")
                        et_pwd.setText("")
                        return
                    }
                    // code and fromClass are forwarded even when null, because the extras may be
                    // missing from the intent.
                    startActivityForResult<PayPasswordActivity>(1028, "pwd" to pwd, "code" to code, "class" to fromClass)
                    // Hides the custom keyboard after handing off, so it is not left open beneath
                    // the confirmation screen.
                    clearFocusAll()
                }
            }
        })
    }

    private fun clearFocusAll() {
        if (mKeyboardUtil != null) {
            // Hiding is skipped when keyboardState reports the layout is already closed.
            if (mKeyboardUtil!!.keyboardState) {
                mKeyboardUtil?.hideKeyboardLayout()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028) {
            // OK and canceled both close this screen, so it ends whether the confirm step
            // succeeded or the user left it.
            if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
                finish()
            } else if (resultCode == 1) {//两次密码输入不一致
                tv_str.setTextColor(takeColor(R.color.cE02020))
                tv_str.text = "两次密码输入不一致"
                et_pwd.setText("")
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackDialog()
            // Returning true consumes the back key, so the activity stays open and only the
            // dialog's cancel button finishes it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun back(view: View) {
        goBackDialog()
    }

    private fun goBackDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_basic)
                .handle { goBackDialog, view ->
                    view.findViewById<RelativeLayout>(R.id.rl_understand).hide()
                    val s1: String
                    val s2: String
                    val s3: String
                    // Any other value of fromClass, including null, falls through to the "set
                    // password" wording.
                    if (fromClass == "change") {
                        s1 = "是否放弃修改交易密码？"
                        s2 = "继续修改"
                        s3 = "放弃修改"
                    } else if (fromClass == "forget") {
                        s1 = "是否放弃重置交易密码？"
                        s2 = "继续重置"
                        s3 = "放弃重置"
                    } else {
                        s1 = "是否放弃设置交易密码？"
                        s2 = "继续设置"
                        s3 = "放弃设置"
                    }
                    view.findViewById<TextView>(R.id.tv_message).text = s1
                    view.findViewById<TextView>(R.id.tv_confirm).text = s2
                    view.findViewById<TextView>(R.id.tv_cancel).text = s3
                    // Confirm only dismisses the dialog so the user keeps typing. Cancel dismisses
                    // it and also finishes the activity.
                    view.findViewById<TextView>(R.id.tv_confirm).click {
                        goBackDialog.dismiss()
                    }
                    view.findViewById<TextView>(R.id.tv_cancel).click {
                        goBackDialog.dismiss()
                        finish()
                    }
                    // tv_title is not set in this handler, so its text comes from the layout. An
                    // empty title gives a 16sp dark message; otherwise the message is 14sp.
                    if (view.findViewById<TextView>(R.id.tv_title).text.toString().isEmpty()) {
                        view.findViewById<TextView>(R.id.tv_message).setTextColor(takeColor(R.color.c1A1A1A))
                        view.findViewById<TextView>(R.id.tv_message).setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                    } else {
                        view.findViewById<TextView>(R.id.tv_message).setTextColor(takeColor(R.color.c404040))
                        view.findViewById<TextView>(R.id.tv_message).setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    }
                }
                .show()
    }

    private fun initMoveKeyBoard() {
        mKeyboardUtil = KeyboardUtil(this, input_keyboard)
        mKeyboardUtil?.setKeyboardColor("1")
        et_pwd.setOnTouchListener(KeyboardTouchListener(mKeyboardUtil, 1, -1))
        mKeyboardUtil?.showKeyBoardLayout(et_pwd, 1, -1)
    }
}
