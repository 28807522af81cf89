/*
 * Confirms a new six-digit transaction password on a screen that blocks screenshots and shows its
 * own on-screen keyboard. The password typed on the previous screen arrives as the "pwd" extra.
 * The complete button turns on only when six typed characters match it. Pressing complete hides
 * the keyboard and submits through PasswordViewModel. Inside the model's callback it records flags
 * in AppConfig, returns RESULT_OK and finishes. The toolbar back and the hardware back key both
 * open a dialog whose wording depends on the "class" extra; choosing to give up returns
 * RESULT_CANCELED.
 */
package com.talnevel.xs.core.ui.login.password

import android.app.Activity
import android.text.Editable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.PayPasswordBean
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.AES
import com.talnevel.xs.core.utils.CryptUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_pay_password.*
import kotlinx.android.synthetic.main.dialog_common_basic.view.*

class PayPasswordActivity :UenBaseActivity() {

    // Set in initView. AndroidViewModelFactory.create builds a fresh instance on each call rather
    // than taking one held in a ViewModelStore.
    private lateinit var pwdModel :PasswordViewModel
    private var mKeyboardUtil: KeyboardUtil? = null

    // Read from the "code" extra and sent unchanged inside PayPasswordBean.
    private var code: String? = null

    //跳转类型
    private var fromClass: String? = null

    //上一步输入的密码，用于确认比对
    private var pwdStr: String? = null


    override fun bindLayout():Int {
        return R.layout.activity_pay_password
    }

    // Routes the toolbar back button to the same abandon dialog as the hardware back key.
    override fun back(view: View) {
        goBackDialog()
    }

    override fun initView() {
        //屏蔽截图
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        setTitleText("")
        setLeftTitleImage(R.drawable.iv_close_pwd)

        // Runs before the extras are read, so the keyboard is bound to et_pwd and shown as soon as
        // the screen opens.
        initMoveKeyBoard()
        pwdModel = ViewModelProvider.AndroidViewModelFactory(application).create(PasswordViewModel::class.java)

        code = intent?.getStringExtra("code")
        fromClass = intent?.getStringExtra("class")
        // If "pwd" is missing, pwdStr stays null, no typed text can equal it, and the complete
        // button never turns on.
        pwdStr = intent?.getStringExtra("pwd")

        //完成
        btn_complete.click {

            hideKeyboard(it)
            clearFocusAll()

            // The trimmed field text is submitted, not the pwdStr that it was compared against.
            automatic(et_pwd.text.toString().trim())
        }

        et_pwd.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()

                // With six characters that match, the button turns on. With six that differ, only
                // a toast shows and the button keeps its last state. Any other length, for example
                // 5, turns it off.
                if (input.length == 6) {
                    if (input == pwdStr){
                        btn_complete.isEnabled = true
                    }else{
                        showToast("密码不一致", CustomToast.INFO)
                    }

                } else {
                    btn_complete.isEnabled = false
                }
            }
        })

    }



    /**
     * 提交交易密码
     */
    private fun automatic(confirmPwd: String) {
        // The AES key is the MD5 of AppConfig.AES_Password. The same ciphertext is sent in the
        // bean and saved below as fingerprintPwd.
        val encryptAES = AES.encryptString(confirmPwd, CryptUtils.encryptToMD5(AppConfig.AES_Password))
        // The flags, result and finish below run only if payPassword calls this lambda.
        pwdModel.payPassword(PayPasswordBean(confirmPwd, code, encryptAES)) {

            if (fromClass == "forget" || fromClass == "change") {
                showToast("修改密码成功", CustomToast.SUCCESS)
            } else {
                showToast("设置密码成功", CustomToast.SUCCESS)
            }
            AppConfig.isPayPwd = "1"
            //本地记录指纹
            AppConfig.fingerprintPwd = encryptAES
            setResult(Activity.RESULT_OK)

            finish()
        }
    }

    /**
     * 放弃确认弹框
     */
    private fun goBackDialog() {
        // Builds the dialog that asks whether to keep going or give up.
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_basic)
                .handle { d,itemView->

                    itemView.rl_title.hide()
                    var tipsStr = ""
                    var goStr = ""
                    var outStr = ""
                    // Any value other than "change" or "forget", null included, gets the wording
                    // for first-time setup.
                    when (fromClass) {
                        "change" -> {
                            tipsStr = "是否放弃修改交易密码？"
                            goStr = "继续修改"
                            outStr = "放弃修改"
                        }
                        "forget" -> {
                            tipsStr = "是否放弃重置交易密码？"
                            goStr = "继续重置"
                            outStr = "放弃重置"
                        }
                        else -> {
                            //create
                            tipsStr = "是否放弃设置交易密码？"
                            goStr = "继续设置"
                            outStr = "放弃设置"
                        }
                    }

                    itemView.tv_dialog_content.text = tipsStr
                    itemView.tv_dialog_left.text = goStr
                    itemView.tv_dialog_right.text = outStr
                    //继续
                    itemView.tv_dialog_left.click {
                        d.dismiss()
                    }

                    //放弃
                    itemView.tv_dialog_right.click {
                        d.dismiss()

                        // Giving up returns RESULT_CANCELED, so the caller can tell it apart from
                        // the RESULT_OK set after a successful submit.
                        setResult(Activity.RESULT_CANCELED)
                        finish()

                    }

                    // Empty text in the layout's edit field gives 16sp dark text; any other text
                    // gives 14sp lighter text.
                    if (itemView.et_dialog_content.text.toString().isEmpty()) {
                        itemView.tv_dialog_content.setTextColor(takeColor(R.color.c1A1A1A))
                        itemView.tv_dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
                    } else {
                        itemView.tv_dialog_content.setTextColor(takeColor(R.color.c404040))
                        itemView.tv_dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
                    }

                }.show()
    }


    /**
     * 开关自定义键盘
     */
    private fun initMoveKeyBoard() {
        mKeyboardUtil = KeyboardUtil(this, input_keyboard)
        mKeyboardUtil!!.setKeyboardColor("1")

        // Touching the field reopens the custom keyboard with the same 1 and -1 arguments used to
        // show it below.
        et_pwd.setOnTouchListener(KeyboardTouchListener(mKeyboardUtil, 1, -1))

        mKeyboardUtil!!.showKeyBoardLayout(et_pwd,1,-1)  //绑定输入框并显示键盘
    }

    /**
     * 隐藏自定义键盘
     */
    private fun clearFocusAll() {
        // The keyboard is hidden only when its state says it is showing.
        if (mKeyboardUtil?.keyboardState == true) {
            mKeyboardUtil?.hideKeyboardLayout()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true takes the back key, so the activity stays open until the user gives up in
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
