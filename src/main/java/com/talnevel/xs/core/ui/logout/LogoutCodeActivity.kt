/*
 * Runs the verification step of account cancellation. A code is sent to the stored phone as soon
 * as the screen opens, and the resend button follows the view model's countdown LiveData.
 * Submitting needs a code, and also a payment password when AppConfig.isPayPwd is "1". The request
 * goes out as a UserDestroyRequest, then logout runs, and clearApp wipes local session data on
 * either logout outcome before opening LoginActivity. The countdown is stopped in onDestroy.
 */
package com.talnevel.xs.core.ui.logout

import android.text.Editable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.CommonTextWatcher
import com.talnevel.xs.core.bean.UserDestroyRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.DataCacheManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.userPhone
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_logout_code.*
import org.jetbrains.anko.startActivity

/**
 * 注销
 */
class LogoutCodeActivity : UenBaseActivity() {

    internal lateinit var logoutModel: LogoutViewModel

    /**
     * Only the two text watchers call this, so the button state changes only after a field is
     * edited.
     */
    private fun btnStatus() {
        if (AppConfig.isPayPwd == "1") {//设置支付密码判断
            tv_next_step.isEnabled = et_code.text.trim().toString().isNotBlank() && et_pwd.text.trim().toString().isNotBlank()
        } else {//没设置支付密码判断
            tv_next_step.isEnabled = et_code.text.trim().toString().isNotBlank()
        }
    }

    /**
     * Clears the cache, blanks the stored token and phone, and releases AppConfig and App state.
     * Only after that does it start LoginActivity.
     */
    fun clearApp() {
        showToast("注销成功", CustomToast.SUCCESS)
        DataCacheManager.clear()
        SpHelper.saveValue("token", "")
        SpHelper.saveValue("user_phone", "")

        AppConfig.release()

        App.removeAll()

        startActivity<LoginActivity>()
    }

    /**
     * "100017" must match the first argument of UserDestroyRequest below. The callback shows
     * ll_phone, which holds the masked-number notice.
     */
    private fun codeRequest()=  logoutModel.sendVerCode(userPhone, "100017") {
        ll_phone.show()
    }

    override fun initView() {
        setTitleText("注销")
        logoutModel = ViewModelProvider.AndroidViewModelFactory(application).create(LogoutViewModel::class.java)

        tv_phone.text = "已将验证码发送至手机号${FormatUtil.phoneNumReplaceStar(userPhone)}"
        // The field is hidden only for "0" and required only for "1". Any other value shows it but
        // lets the user submit without it.
        pay_pwd_layout.visibility = if (AppConfig.isPayPwd == "0") View.GONE else View.VISIBLE

        codeRequest()

        tv_next_step.click {
            // Checks again on click, matching the rules in btnStatus.
            if (et_code.text.trim().toString().isBlank()) {
                showToast("请输入验证码")
                return@click
            }

            if (AppConfig.isPayPwd == "1") {//设置支付密码判断
                if (et_pwd.text.trim().toString().isBlank()) {
                    showToast("请输入支付密码")
                    return@click
                }
            }

            hideKeyboard(it)

            // The password is always sent trimmed. When no payment password is set, it may be an
            // empty string.
            logoutModel.userDestroy(
                UserDestroyRequest(
                    "100017",
                    userPhone,
                    et_code.text.trim().toString(),
                    et_pwd.text.trim().toString()
                )
            ) {

                // Both callbacks call clearApp, so local data is wiped even if the server logout
                // fails.
                logoutModel.logout({
                    clearApp()//清除应用
                }, {
                    clearApp()
                })
            }
        }

        tv_send_code.click {
            codeRequest()
        }

        logoutModel.countDown.observe(this) {
            // Values 1 to 59 disable the button and show the seconds, for example 42 shows "42s".
            // Null, 0 or 60 and above re-enable it with the resend label.
            if (it != null && it > 0 && it < 60) {
                tv_send_code.isEnabled = false
                tv_send_code.setTextColor(takeColor(this, R.color.cA4A9B0))
                tv_send_code.text = "${it}s"
            } else {
                tv_send_code.isEnabled = true
                tv_send_code.setTextColor(takeColor(this, R.color.mainColor))
                tv_send_code.text = "重新获取"
            }
        }

        et_code.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable) {
                btnStatus()
            }
        })

        et_pwd.addTextChangedListener(object : CommonTextWatcher {
            override fun afterTextChanged(s: Editable) {
                btnStatus()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the view model's countdown once this screen is gone.
        logoutModel.stopSignInCountdown()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_logout_code
    }
}
