/*
 * Runs the second step of a password reset. It reads two trimmed password entries, checks that
 * they match, then calls ForgetPwdViewModel.updatePwd with the code and phone taken from the
 * hosting ForgetPwdActivity. In the callback it passes, it returns to LoginActivity. Both fields
 * share one watcher that enables the complete button only when both hold text, and both take input
 * through a custom on-screen keyboard set up in initView.
 */
package com.talnevel.xs.core.ui.login.password

import android.content.Intent
import android.text.Editable
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.ui.base.BaseFragment
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.zd.wfm.R
import kotlinx.android.synthetic.main.fragment_forget_pwd2.*

class ForgetPwdFragment2 : BaseFragment() {
    companion object {
        const val TAG = "ForgetPwdFragment2"
    }

    // Both fields share this watcher, so editing either one re-checks both. Input made only of
    // spaces counts as empty, so "  " keeps the button disabled.
    private val CustomTextWatcher = object : CommonTextWatcher {
        override fun afterTextChanged(s: Editable?) {
            btn_complete_forget_pwd.isEnabled =
                et1_forget_pwd.text.toString().trim().isNotEmpty() && et2_forget_pwd.text.toString().trim().isNotEmpty()
        }
    }

    private var mKeyboardUtil: KeyboardUtil? = null

    private lateinit var viewModel: ForgetPwdViewModel
    private lateinit var loginViewModel: LoginViewModel

    override fun getLayoutId(): Int = R.layout.fragment_forget_pwd2

    /**
     * 初始化虚拟键盘
     */
    private fun initMoveKeyBoard() {

        // The keyboard util must be assigned before the touch listeners below are built, because
        // they receive this same reference.
        mKeyboardUtil = KeyboardUtil(activity, input_keyboard)
        mKeyboardUtil?.setKeyBoardTitle(resources.getString(R.string.app_keyboard))
        mKeyboardUtil?.setABCPreviewEnable(false)
        mKeyboardUtil?.setRandomState(1)


        et1_forget_pwd?.setOnTouchListener(
            KeyboardTouchListener(
                mKeyboardUtil,
                6,
                -1
            )
        )
        et2_forget_pwd?.setOnTouchListener(
            KeyboardTouchListener(
                mKeyboardUtil,
                6,
                -1
            )
        )
    }

    // Returns true only when the custom keyboard existed and was showing, in which case it is
    // hidden. It returns false when the util is null or the keyboard is already closed.
    fun clearFocusAll(): Boolean {
        return if (mKeyboardUtil != null && mKeyboardUtil?.keyboardState == true) {
            mKeyboardUtil?.hideKeyboardLayout()
            true
        } else {
            false
        }
    }

    override fun initView(view: View) {

        // Scoped to the activity, so pwd1, pwd2 and the update state are shared with anything else
        // using the same activity and outlive this fragment.
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(ForgetPwdViewModel::class.java)

        loginViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(LoginViewModel::class.java)
        initMoveKeyBoard()

        Log.d(TAG, "initView() called with: view = $view")

        btn_complete_forget_pwd.click {

            viewModel.pwd1.value = et1_forget_pwd.text.toString().trim()
            viewModel.pwd2.value = et2_forget_pwd.text.toString().trim()

            // Both values are compared after trimming, so "abc " and "abc" match. A mismatch shows
            // a toast and returns before the keyboard is hidden or the update is called.
            if (viewModel.pwd1.value != viewModel.pwd2.value) {
                "两次密码不一致，请重新填写".showToast()
                return@click
            }

            btn_complete_forget_pwd.hideKeyboard()
            clearFocusAll()

            // These keep their initial values when the context is not a ForgetPwdActivity.
            var code = ""
            var phone = ""

            (context as? ForgetPwdActivity)?.let {
                code = it.codeStr
                phone = it.phoneStr
            }

            KLog.d("updatePwd", "phoneStr:$phone")

            viewModel.updatePwd(code, phone) {

                // The activity may be null if the fragment detached before the callback runs.
                activity?.let {
                    val intent = Intent(it, LoginActivity::class.java)
                    // Together these flags reuse a LoginActivity already in the task and finish
                    // the activities above it, rather than stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    it.startActivity(intent)
                }
            }
        }

        et1_forget_pwd?.addTextChangedListener(CustomTextWatcher)
        et2_forget_pwd?.addTextChangedListener(CustomTextWatcher)


        rlLayoutLabel?.click {
            rlLayoutLabel.hideKeyboard()
            clearFocusAll()
        }


    }

    override fun onDestroy() {
        super.onDestroy()

        // loginViewModel is activity-scoped and is not cleared with this fragment, so location is
        // stopped here.
        loginViewModel.locationStop()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the fields also triggers the watcher, which disables the complete button until
        // both fields are filled again.
        et1_forget_pwd?.setText("")
        et2_forget_pwd?.setText("")
    }

}
