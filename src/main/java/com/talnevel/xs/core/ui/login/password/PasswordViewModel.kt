/*
 * Wraps repository calls for the payment-password screens (verification codes, fingerprint status,
 * setting, changing and validating the pay password, password-free settings), each run through
 * apiCall with caller callbacks. Sending a code starts a 60-second countdown that is published
 * through countDown. The remaining milliseconds are mirrored in the companion's countValue, so the
 * init block of a new instance can resume the countdown. Two volatile flags drop repeated code
 * checks and password validations while one is in flight, and both success and error callbacks
 * clear them.
 */
package com.talnevel.xs.core.ui.login.password

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.CheckVerCodeRequest
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.PayPasswordBean
import com.talnevel.xs.core.bean.SetPwdFreeRequest
import com.talnevel.xs.core.bean.ValidatePayPwdRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

class PasswordViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()
    var countDown = MutableLiveData<Int>()

    var countDownTimeUnit: CountDownTimer? = null

    init {
        // A countValue of -1 means no countdown is running. For example, 42500 ms left shows 42 at
        // once and restarts the timer for 42500 ms. countValue must be reset to -1 first, because
        // startSignInCountdown only builds a timer when it is -1.
        if (countValue != -1L) {
            val remaining = countValue
            countDown.value = (remaining / 1000).toInt()
            countValue = -1L
            startSignInCountdown(remaining)
        }
    }


    fun checkVerCode(
        msgCode: String,
        phoneNumber: String,
        onSuccess: () -> Unit,
        onError: (ErrorMessage) -> Unit
    ) {
        // A second call while a check is pending returns without calling either callback, so that
        // caller gets no result.
        if (isRepeatedCode) {
            return
        }
        isRepeatedCode = true
        apiCall(isToast = false,
            call = { repoRepository.checkVerCode(CheckVerCodeRequest(msgCode, phoneNumber, "100007")) },
            onSuccess = {
                onSuccess()
                isRepeatedCode = false
            }, onError = {
                onError(it)
                isRepeatedCode = false
            })
    }

    fun fingerprintStatus(fingerprintStatus: String, onSuccess: () -> Unit) {
        apiCall(call = { repoRepository.fingerprintStatus(fingerprintStatus) },
            onSuccess = {
                onSuccess()
            })
    }

    fun payPassword(
        data: PayPasswordBean,
        showLoading: Boolean = true,
        showError: Boolean = true,
        onSuccess: () -> Unit,
    ) {
        apiCall(
            showLoading = showLoading,
            isToast = showError,
            call = { repoRepository.payPassword(data) },
            onSuccess = {
                onSuccess()
            })
    }

    /**
     * On success, starts the 60000 ms resend countdown. On error, cancels any running countdown
     * and shows 0.
     */
    fun sendVerCode(phone: String) {
        apiCall(call = { repoRepository.sendVerCode(phone, "100007") },
            onError = {
                stopSignInCountdown()
            },
            onSuccess = {
                showToast("短信验证码发送成功", CustomToast.SUCCESS)
                startSignInCountdown(1000L * 60)
            }
        )
    }

    fun setPwdFree(request: SetPwdFreeRequest, onSuccess: () -> Unit, onError: () -> Unit) {
        apiCall(
            call = { repoRepository.setPwdFree(request) },
            onError = {
                onError()
            }, onSuccess = {
                onSuccess()
            })
    }

    private fun startSignInCountdown(time: Long) {
        // A recorded countdown blocks a new timer, so calls made while one is ticking are ignored.
        if (countValue == -1L) {
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division rounds down, so 59400 ms shows 59. Storing the milliseconds
                    // in countValue lets a later instance continue from this point.
                    countDown.postValue((millisUntilFinished / 1000).toInt())
                    countValue = millisUntilFinished
                }

                override fun onFinish() {
                    // Resetting countValue here allows the next sendVerCode to start a fresh
                    // timer.
                    countDown.postValue(0)
                    countValue = -1L
                }
            }.start()
        }
    }


    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        // Uses setValue rather than postValue, so this must run on the main thread.
        countDown.value = 0
        countValue = -1L
    }

    fun updPassword(
        data: PayPasswordBean,
        showLoading: Boolean = true,
        showError: Boolean = true,
        onSuccess: () -> Unit,
    ) {
        apiCall(
            showLoading = showLoading,
            isToast = showError,
            call = { repoRepository.updPassword(data) },
            onSuccess = {
                onSuccess()
            })
    }

    @Volatile
    var isRepeatedClicks = false
    /**
     * Repeated calls are ignored until the pending request finishes. onResults then receives true
     * on success and false on error.
     */
    fun validatePayPwd(
        showLoading: Boolean,
        data: ValidatePayPwdRequest,
        showError: Boolean = true,
        tag: String? = null,
        onResults: (isNext: Boolean) -> Unit
    ) {
        if (isRepeatedClicks) {
            return
        }
        isRepeatedClicks = true
        apiCall(showLoading = showError,
            isToast = showLoading,
            loadingType = tag,
            call = { repoRepository.validatePayPwd(data) },
            onError = {
                onResults(false)
                isRepeatedClicks = false
            },
            onSuccess = {
                onResults(true)
                isRepeatedClicks = false

            })
    }

    /**
     * Has no repeat guard. On error, passes the error content, which may be null, alongside false.
     */
    fun validatePayPwdV2(
        showLoading: Boolean,
        data: ValidatePayPwdRequest,
        onResults: (isNext: Boolean, errorMsg: String?) -> Unit
    ) {
        apiCall(
            isToast = showLoading,
            loadingType = "payLoading",
            call = { repoRepository.validatePayPwd(data) },
            onError = {
                onResults(false, it?.content)
            },
            onSuccess = {
                onResults(true, null)
            }
        )
    }


    @Volatile
    var isRepeatedCode = false


    companion object {

        const val KEY_CODE = "code"

        /**
         * 交易密码类型
         */
        const val KEY_PWD = "pwd"

        /**
         * 忘记密码
         */
        const val PWD_FORGET = "forget"

        /**
         * 变更交易密码
         */
        const val PWD_CHANGE = "change"

        /**
         * 设置交易密码
         */
        const val PWD_SET = "set"


        const val PWD_FROM_CLASS = "class"

        /**
         *  倒计时时间
         */
        var countValue: Long = -1L
            set(value) {
                // A value of 0 is stored as -1, so a countdown that reached zero reads as no
                // countdown, and init will not resume it.
                field = if (value == 0L) {
                    -1L
                } else {
                    value
                }
            }


    }


}
