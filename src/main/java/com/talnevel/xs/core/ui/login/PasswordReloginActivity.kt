/*
 * Logs in again with a password for a phone number passed in the intent, using an in-app
 * KeyboardUtil keyboard for the password field. The login button is enabled only while the trimmed
 * password is non-empty. On submit, the phone, the password and the INTENT_CODE_KEY extra are
 * copied into LoginViewModel before login runs. The Back key and taps outside the field close the
 * custom keyboard first. onDestroy stops the view model's countdown and location work.
 */
package com.talnevel.xs.core.ui.login

import android.text.Editable
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_password_relogin.*

class PasswordReloginActivity : UenBaseActivity(), View.OnTouchListener {


    // This is null until initMoveKeyBoard runs from initView, which is why each use checks for
    // null.
    private var mKeyboardUtil: KeyboardUtil? = null
    private lateinit var viewModel: LoginViewModel

    // This only hides the custom keyboard, and only when keyboardState says it is showing.
    private fun clearFocusAll() {
        if (mKeyboardUtil != null && mKeyboardUtil!!.keyboardState) {
            mKeyboardUtil!!.hideKeyboardLayout()
        }
    }

    private fun initMoveKeyBoard() {
        mKeyboardUtil = KeyboardUtil(this, input_keyboard)
        mKeyboardUtil?.setKeyBoardTitle(resources.getString(R.string.app_keyboard))
        mKeyboardUtil?.setABCPreviewEnable(false)
        // Only this field gets the listener, so onTouch acts only for it.
        et_pwd1_register.setOnTouchListener(this)
    }

    override fun bindLayout(): Int {
        return R.layout.activity_password_relogin
    }


    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(LoginViewModel::class.java)
        // This is set before any login call so that login sees it.
        viewModel.isBothLogin.value = true

        val phone = intent.getStringExtra("phone")
        tv_phone.text = phone ?: ""

        initMoveKeyBoard()

        et_pwd1_register.addTextChangedListener(object :CommonTextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Trimming keeps a spaces-only password disabled, but the untrimmed text is what
                // gets sent below.
                btn_upload_register.isEnabled =  et_pwd1_register.text.trim().length != 0
            }
        })

        rlLayoutLabel.click {
            it.hideKeyboard()
            clearFocusAll()
        }

        btn_upload_register.click {
            it.hideKeyboard()
            clearFocusAll()

            // The phone is read from the intent again, not from tv_phone, so a missing extra
            // stores null.
            viewModel.phone.value = intent.getStringExtra("phone")
            viewModel.pwd.value = et_pwd1_register.text.toString()
            viewModel.code.value = intent.getStringExtra("INTENT_CODE_KEY")
            // Both callbacks are empty, so any reaction to the result happens inside login.
            viewModel.login(this,{},{})

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The factory-made view model is not cleared by the framework, so its work is stopped here
        // explicitly.
        viewModel.stopSignInCountdown()
        viewModel.locationStop()
        KLog.d("UenBaseActivity", "onDestroy") }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed: the first press closes an open custom keyboard, and a later press
        // finishes the activity.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboardUtil != null && mKeyboardUtil!!.keyboardState) {
                mKeyboardUtil!!.hideKeyboardLayout()
            } else {
                finish()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Only ACTION_UP acts, and false is always returned so the EditText keeps its normal touch
        // handling.
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                if (view == et_pwd1_register) {
                    mKeyboardUtil?.setRandomState(1)

                    // If the keyboard is bound to a different EditText, it is re-shown for this
                    // field with arguments 6 and -1 and the method returns.
                    if (mKeyboardUtil != null && mKeyboardUtil!!.ed != null) {
                        if (view!!.id != mKeyboardUtil!!.ed!!.id) {
                            mKeyboardUtil?.showKeyBoardLayout(view as EditText, 6, -1)
                            return false
                        }
                    }

                    // With no bound field the keyboard is shown. When this same field is already
                    // bound, only the cursor is updated through setKeyBoardCursorNew.
                    if (mKeyboardUtil != null && mKeyboardUtil?.ed == null) {
                        mKeyboardUtil?.showKeyBoardLayout(view as EditText?, 6, -1)
                    } else {
                        mKeyboardUtil?.setKeyBoardCursorNew(view as EditText?)
                    }
                }
            }
        }
        return false
    }
}
