/*
 * ViewModel for the logout and account destroy screen: each network action goes through apiCall,
 * and a verification code countdown is shown through countDown. The remaining milliseconds live in
 * the companion's countValue, so a new instance can resume a countdown an earlier one left
 * running. A successful sendVerCode starts a 60 second timer. Each tick updates both values, and
 * finishing or stopping resets countValue to the idle value -1.
 */
package com.talnevel.xs.core.ui.logout

import android.os.CountDownTimer
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.LogoutRequest
import com.talnevel.xs.core.bean.UserDestroyRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import androidx.lifecycle.MutableLiveData

class LogoutViewModel : BaseViewModel() {

    private val repoRepository: RepoRepository = RepoRepository()

    var countDownTimeUnit: CountDownTimer? = null

    var countDown: MutableLiveData<Int>

    init {
        countDown = MutableLiveData()
        // Resumes a pending countdown. For example, countValue 42500 shows 42 at once, then is
        // reset to -1 so the idle check in startSignInCountdown passes, and the timer restarts
        // with 42500 ms.
        if (countValue != -1L) {
            val remaining = countValue
            countDown.value = (remaining / 1000).toInt()
            countValue = -1L
            startSignInCountdown(remaining)
        }
    }

    private fun startSignInCountdown(time: Long) {
        // Only starts when idle; init clears countValue before it calls here.
        if (countValue == -1L) {
            // Ticks every 1000 ms. Each tick stores the exact remaining milliseconds for a later
            // instance and publishes whole seconds, so 59400 becomes 59.
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    var countdownTime = millisUntilFinished / 1000
                    countDown.value = countdownTime.toInt()
                    countValue = millisUntilFinished
                }

                override fun onFinish() {
                    countDown.value = 0
                    countValue = -1L
                }
            }
            countDownTimeUnit?.start()
        }
    }


    fun checkUserEssential(onSuccess: () -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(
            onError = { error -> onError(error) },
            call = { repoRepository.checkUserEssential() },
            onSuccess = { msg -> onSuccess() }
        )
    }

    fun logout(onSuccess: () -> Unit, onError: () -> Unit) {
        // Sends a LogoutRequest with "1" and the current AppConfig.accessToken, without the
        // loading indicator. The error details are dropped before onError is called.
        apiCall(
            showLoading = false,
            onError = { error -> onError() },
            call = {
                repoRepository.logout(
                    LogoutRequest(
                        "1", AppConfig.accessToken
                    )
                )
            },
            onSuccess = { msg -> onSuccess() }
        )
    }

    fun sendVerCode(
        phone: String,
        type: String,
        onSuccess: () -> Unit
    ) {
        apiCall(
            call = { repoRepository.sendVerCode(phone, type) },
            onError = { stopSignInCountdown() },
            onSuccess = {
                showToast("短信验证码发送成功", CustomToast.SUCCESS)
                startSignInCountdown(60 * 1000)
                onSuccess()
            }
        )
    }
    /**
     * 关闭定时器
     */
    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        countDown.value = 0
        countValue = -1L
    }

    /**
     * 用户注销
     */
    fun userDestroy(body: UserDestroyRequest ,onSuccess: () -> Unit) {
        apiCall(
            call = { repoRepository.userDestroy(body) },
            onSuccess = { msg -> onSuccess() }
        )
    }


    companion object {
        /**
         * -1 means no countdown is pending. The setter turns 0 into -1, so a countdown that
         * reached zero reads as idle.
         */
        var countValue: Long = -1
            set(value) {
                field = if (value == 0L) {
                    -1L
                } else {
                    value
                }
            }
    }
}
