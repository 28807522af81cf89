/*
 * Runs a two-mode registration screen, with the mode picked by an intent extra. In phone mode it
 * checks the number and the agreement flag, asks LoginViewModel to send a code, then moves to
 * GetCodeActivity. In password mode it compares two entries, registers, then logs in. Shared state
 * lives in LoginViewModel LiveData fields seeded from intent extras in initView. Password fields
 * use a KeyboardUtil keyboard opened from onTouch, closed by back or a tap on the label area, and
 * both fields are cleared in onStop.
 */
package com.talnevel.xs.core.ui.register

import android.text.Editable
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.GetCodeActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.EditFormatUtil
import com.talnevel.xs.core.utils.VerifyUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.setDrawableStart
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeTextWithOutSpace
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R

import kotlinx.android.synthetic.main.activity_register.*

import org.jetbrains.anko.startActivity

class RegisterActivity : UenBaseActivity(), View.OnTouchListener {

    /**
     * Null until initMoveKeyBoard runs from initView, so every use goes through a safe call.
     */
    private var mKeyboardUtil: KeyboardUtil? = null

    /**
     * Assigned in initView; touching it before that throws because it is lateinit.
     */
    lateinit var viewModel: LoginViewModel

    /**
     * Extra keys, plus the two values of INTENT_FIRST_PHONE_PAGE_KEY that decide which half of the
     * screen initView builds.
     */
    companion object {
        const val INTENT_CODE_KEY = "INTENT_CODE_KEY"
        const val INTENT_FIRST_PHONE_PAGE_KEY = "INTENT_FIRST_PHONE_PAGE_KEY"
        const val TYPE_SHOW_PHONE = "01"
        const val TYPE_SHOW_PWD = "02"
    }

    override fun bindLayout(): Int = R.layout.activity_register

    /**
     * 隐藏正在显示的密码键盘
     */
    private fun clearFocusAll() {
        // A null util counts as a hidden keyboard because the check compares with true.
        if (mKeyboardUtil?.keyboardState == true) {
            mKeyboardUtil?.hideKeyboardLayout()
        }
    }

    private fun initMoveKeyBoard() {
        //密码键盘布局
        mKeyboardUtil = KeyboardUtil(this, findViewById(R.id.input_keyboard))
        mKeyboardUtil?.setKeyBoardTitle(getString(R.string.app_keyboard))
        mKeyboardUtil?.setABCPreviewEnable(false)
        // Registering the activity as touch listener sends taps on both password fields to
        // onTouch.
        et_pwd1_register?.setOnTouchListener(this)
        et_pwd2_register?.setOnTouchListener(this)
    }

    override fun initView() {
        // FLAG_SECURE blocks screenshots of the window.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The factory's create builds a new LoginViewModel directly instead of going through the
        // activity's ViewModelStore, so a configuration change gives a fresh one.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginViewModel::class.java)

        setTitleText("")
        initMoveKeyBoard()
        if (intent.hasExtra(INTENT_CODE_KEY)) {
            viewModel.verCode.value = intent.getStringExtra(INTENT_CODE_KEY).toString()
        }

        if (intent.hasExtra("phone")) {
            viewModel.phone.value = intent.getStringExtra("phone").toString()
        }

        // A missing extra defaults to phone mode; any value other than TYPE_SHOW_PHONE, not only
        // TYPE_SHOW_PWD, selects password mode.
        val firstPage = if (intent.hasExtra(INTENT_FIRST_PHONE_PAGE_KEY)) {
            intent.getStringExtra(INTENT_FIRST_PHONE_PAGE_KEY).toString()
        } else {
            TYPE_SHOW_PHONE
        }
        // Keeps the checkbox image in step with isSelectedUserInfo; null is drawn as unchecked.
        viewModel.isSelectedUserInfo.observe(this, Observer {
            if (it == true) {
                findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_checked)
            } else {
                findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_nochecked)
            }

        })
        if (firstPage == TYPE_SHOW_PHONE) {
            EditFormatUtil.phoneNumAddSpace(et_phone_login)
            rl_register_pwd_area1.hide()
            rl_register_pwd_area2.hide()
            tv_register_info.hide()
            btn_upload_register.text = "获取验证码"
            btn_upload_register.click {
                // The field is read back without spaces before validation and storage.
                viewModel.phone.value = et_phone_login.takeTextWithOutSpace()
                if (!VerifyUtils.verifyPhoneNumber(viewModel.phone.value)) {
                    showToast("请输入正确的手机号", CustomToast.ERROR)
                    return@click
                }
                // Only an explicit false blocks the request; a still-null flag lets it through.
                if (viewModel.isSelectedUserInfo.value == false) {
                    showToast("请先阅读并同意《用户隐私协议》和《用户协议》", CustomToast.INFO)
                    return@click
                }
                // On success it opens GetCodeActivity with the phone and the register page type,
                // then finishes so back does not return here. Failure is ignored, and "100001" is
                // the type argument.
                viewModel.sendVerCodeWithType({
                    startActivity<GetCodeActivity>(
                        "phone" to viewModel.phone.value.toString(),
                        "INTENT_IS_REG_KEY" to "PAGE_TYPE_REGISTER")
                    finish()
                }, { }, "100001")
            }


            et_phone_login.addTextChangedListener(object : CommonTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The button stays disabled while the phone field is blank.
                    btn_upload_register.isEnabled = !s.isNullOrBlank()
                }
            })

            tv_userInfo_to_privacy.click {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to "用户隐私协议"
                )
            }

            tv_userInfo_to_detail.click {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT),
                    "show_title_bar" to true,
                    "SHOW_TITLE_CONTENT" to "用户协议"
                )
            }

            ll_user_info.click {
                // Null is treated as unchecked, so the first tap sets true.
                viewModel.isSelectedUserInfo.value =
                    viewModel.isSelectedUserInfo.value != true
            }
            // Draws the current flag at once rather than waiting for the next change.
            if (viewModel.isSelectedUserInfo.value == true) {
                findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_checked)
            } else {
                findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_nochecked)
            }
            viewModel.isSelectedUserInfo.observe(this, Observer {
                if (it == true) {
                    findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_checked)
                } else {
                    findViewById<ImageView?>(R.id.ivSelect).setImageResource(R.drawable.agreement_nochecked)
                }
            })
            findViewById<ImageView>(R.id.ivSelect).click {
                viewModel.isSelectedUserInfo.value = viewModel.isSelectedUserInfo.value != true
            }
            val spanS = SpannableStringBuilder("已同意").apply {
                append(" 《用户隐私协议》 《用户协议》 ")
            }

        } else {
            // Password mode hides the agreement row, title info and phone area.
            ll_user_info.hide()
            setTitleText("设置登录密码")
            tv_title_info.setDrawableStart(null)
            tv_title_info.hide()
            rl_register_phone_area.hide()
            btn_upload_register.text = "完成"
            btn_upload_register.click {
                // Both entries are trimmed before comparison, so "abc " and "abc" count as equal.
                viewModel.pwd.value = et_pwd1_register.text.toString().trim()
                viewModel.pwd2.value = et_pwd2_register.text.toString().trim()
                // Only equality is checked here; nothing else about the password is tested in this
                // method.
                if (viewModel.pwd.value != viewModel.pwd2.value) {
                    showToast("两次输入的密码不一致", CustomToast.INFO)
                    return@click
                }
                // Both the system keyboard and the custom layout are closed before the request.
                btn_upload_register.hideKeyboard()
                clearFocusAll()
                // After a successful register, the handler sets isPwdLogin and calls login. If the
                // second callback receives code "5" or "05", it requests a code with type "100003"
                // and opens GetCodeActivity with phone, password and "PAGE_TYPE_BOTH". Unlike
                // phone mode, this path does not finish the activity.
                viewModel.register({
                    viewModel.isPwdLogin.value = true
                    viewModel.login(this, { }, {
                        if (it?.code == "5" || it?.code == "05") {
                            viewModel.sendVerCodeWithType({
                                startActivity<GetCodeActivity>(
                                    "phone" to viewModel.phone.value.toString(),
                                    "pwd" to viewModel.pwd.value.toString(),
                                    "INTENT_IS_REG_KEY" to "PAGE_TYPE_BOTH")
                            }, { }, "100003")
                        }
                    }, true)
                }, { })
            }

            //文字变化监听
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
            // Tapping the label area dismisses whichever keyboard is open.
            rlLayoutLabel.click {
                rlLayoutLabel.hideKeyboard()
                clearFocusAll()
            }
        }
    }

    /**
     * Enabled only when both fields are non-empty after trimming; for example, "  " in either
     * field keeps the button disabled.
     */
    fun btnEnabled() {
        btn_upload_register.isEnabled = !(et_pwd1_register.text.toString()
            .trim().isNullOrEmpty() || et_pwd2_register.text.toString()
            .trim().isNullOrEmpty())
    }

    /**
     * Tells the view model to stop location when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.locationStop()
    }

    /**
     * Back closes the custom keyboard if it is open and otherwise finishes. Both cases consume the
     * event, and other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var result: Boolean = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboardUtil?.keyboardState == true) {
                mKeyboardUtil?.hideKeyboardLayout()
            } else {
                finish()
            }
            result = true
        } else {
            result = super.onKeyDown(keyCode, event)
        }
        return result
    }

    /**
     * Clearing both fields on stop means typed passwords are gone when the user returns.
     */
    override fun onStop() {
        super.onStop()
        et_pwd1_register.setText("")
        et_pwd2_register.setText("")
    }

    /**
     * On finger-up over a password field, the system keyboard is hidden and setRandomState(1) is
     * applied. If ed is null, or has a different id from the touched field, showKeyBoardLayout is
     * called with the field, 6 and -1. Otherwise setKeyBoardCursorNew is used. Returning false
     * lets the EditText handle the touch as usual.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (MotionEvent.ACTION_UP == event?.action &&
            (v == et_pwd1_register || v == et_pwd2_register)
        ) {
            v?.hideKeyboard()
            mKeyboardUtil?.setRandomState(1)
            if (mKeyboardUtil?.ed != null && v?.id != mKeyboardUtil?.ed?.id) {
                mKeyboardUtil?.showKeyBoardLayout(v as EditText, 6, -1)
            } else if (mKeyboardUtil != null && mKeyboardUtil?.ed == null) {
                mKeyboardUtil?.showKeyBoardLayout(v as EditText, 6, -1)
            } else {
                mKeyboardUtil?.setKeyBoardCursorNew(v as EditText?)
            }
        }
        return false
    }

}
