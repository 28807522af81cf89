/*
 * Holds the state of a password-reset screen as LiveData: phone, SMS code and two password fields.
 * It drives three repository requests through apiCall: sending the code, checking it and
 * submitting the new password. A successful send starts a 60-second CountDownTimer that posts the
 * remaining seconds to countDown, and a failed send stops it. The remaining milliseconds are kept
 * in the companion countValue, which all instances share, so a new instance resumes a countdown
 * that is still running.
 */
package com.talnevel.xs.core.ui.login.password

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.CheckVerCodeRequest
import com.talnevel.xs.core.bean.ForgetPwdRequest
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

class ForgetPwdViewModel : BaseViewModel() {

    val repoRepository = RepoRepository()

    val phone = MutableLiveData<String>()
    val verCode = MutableLiveData<String>()
    val pwd1 = MutableLiveData<String>()
    val pwd2 = MutableLiveData<String>()

    /**
     * 是否已选择用户信息
     */
    val isSelectedUserInfo = MutableLiveData<Boolean>()

    //开始计时
    private fun startSignInCountdown(time: Long) {
        // A timer is created only when no countdown is tracked or this instance has none, so a
        // repeated start while one runs here does nothing.
        if (countValue == -1L || countDownTimeUnit == null) {
            countDownTimeUnit =
                    object : CountDownTimer(time, 1000) {
                        override fun onFinish() {
                            countDown.postValue(0)
                            // Through the setter this marks that no countdown is running.
                            countValue = -1
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            // For example, 59,400 ms left posts 59; postValue is used because the
                            // update comes from a timer callback.
                            countDown.postValue((millisUntilFinished / 1000).toInt())
                            countValue = millisUntilFinished
                        }
                    }.apply {
                        start();
                    }
        }
    }


    var countDown = MutableLiveData<Int>()
    var countDownTimeUnit: CountDownTimer? = null

    companion object {
        // 剩余倒计时毫秒数，-1 表示没有正在进行的倒计时
        var countValue: Long = -1
            set(value) {
                // A value of 0 is stored as -1, so a finished countdown never looks like one in
                // progress.
                field = if (value == 0L) {
                    -1
                } else {
                    value
                }
            }
    }

    init {
        // This relies on countDown and countDownTimeUnit being declared above this block, because
        // properties and init blocks run in text order.
        if (countValue != -1L) {
            // 说明有正在倒计时
            countDown.value = (countValue / 1000).toInt()
            startSignInCountdown(countValue)
        }
        //设置默认
        isSelectedUserInfo.value = false
    }


    /**
     * 校验短信验证码
     */
    fun checkVerCode(onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.checkVerCode(
                CheckVerCodeRequest(
                    verCode.value ?: "",
                    phone.value ?: "",
                    "100005"
                )
            )
        }, onSuccess = {
            onSuccess.invoke()
        })
    }

    /**
     * 发送短信验证码
     */
    fun sendVerCode() {
        apiCall(call = {
            KLog.e("phoneNumber:${phone.value}")
            repoRepository.sendVerCode(phone.value ?: "", "100005")
        }, onError = {
            stopSignInCountdown()
            showToast(it?.content ?: "", CustomToast.INFO)
        }, onSuccess = {
            showToast("短信验证码发送成功", CustomToast.SUCCESS)
            startSignInCountdown(60000L)
        })
    }

    fun stopSignInCountdown() {
        // The timer reference is kept, so a later start creates a new timer only because
        // countValue is reset to -1 below.
        countDownTimeUnit?.cancel()
        countDown.value = 0
        countValue = -1
    }

    /**
     * 提交请求
     */
    fun updatePwd(code: String, telPhone: String, onSuccess: () -> Unit) {
        // These updates are posted asynchronously, so the request below takes code and telPhone
        // from the parameters instead.
        verCode.postValue(code)
        phone.postValue(telPhone)

        apiCall(call = {
            KLog.d("updatePwd","codeStrValue:$code phoneStrValue:$telPhone")
            repoRepository.forgetPassword(
                ForgetPwdRequest(
                    code,
                    pwd1.value?:"",
                    telPhone
                )
            )
        }, onSuccess = {
            showToast("密码设置成功。", CustomToast.SUCCESS)
            onSuccess.invoke()
        })
    }

}
