/*
 * Drives the settlement-card screen: it loads the card list, adds a card, sends an SMS code and
 * unbinds a card through RepoRepository via apiCall, and runs a resend countdown. The countdown is
 * published as whole seconds in countDown. The remaining milliseconds are stored in
 * PasswordViewModel's shared companion countValue, which decides whether a new timer may start.
 * Construction resumes a countdown when this class's own companion countValue holds a remaining
 * time.
 */
package com.talnevel.xs.core.ui.pub

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.bean.OpenBindBrushCardRequest
import com.talnevel.xs.core.bean.UnBindCardBean
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.ui.login.password.PasswordViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast

class PubSettlementCardViewModel : BaseViewModel() {

    var countDownTimeUnit: CountDownTimer? = null

    var countDown = MutableLiveData<Int>()

    companion object {
        const val CODE_SIGNING_CARD = "code"
        const val KEY_DATA = "data"

        const val CODE_CARD = 2002

        const val CODE_ORDER = 3003
        var countValue: Long = -1 //倒计时剩余时间
            set(value) {
                // Assigning 0 stores -1, so a finished count and no count read the same; any other
                // value, such as 45000, is kept.
                field = if (value == 0L) -1 else value
            }
    }

    init {
        // With countValue 45000, countDown starts at 45 and a 45-second timer is requested.
        if (countValue != -1L) {
            countDown.value = (countValue / 1000).toInt()
            startSignInCountdown(countValue)
        }
    }

    private val repoRepository = RepoRepository()


    /**
     * 函数描述:获取银行卡信息
     */
    fun getBankCardCommonList(onSuccess: (list: List<BankPubCardInfoResponse>) -> Unit, loading: Boolean) {
        apiCall(
            showLoading = loading,
            call = { repoRepository.cardCommonList() },
            onSuccess = { onSuccess(it) }
        )
    }

    /**
     * 函数描述:新增
     */
    fun openBindBrushCard(cardNo: String?, onSuccess: () -> Unit, loading: Boolean) {
        apiCall(
            loading, call = {
                repoRepository.openBindBrushCard(OpenBindBrushCardRequest(cardNo, "XS"))
            }, onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * 函数描述:获取短信验证码
     */
    fun sendVerCode(phone: String) {
        // Failure clears any running countdown; success shows a toast and starts a 60-second
        // countdown.
        apiCall(
            call = {
                repoRepository.sendVerCode(phone, "100008")
            },
            onError = {
                stopSignInCountdown()
            },
            onSuccess = {
                showToast("短信验证码发送成功", CustomToast.SUCCESS)
                startSignInCountdown(60000)
            }
        )
    }


    /**
     * 函数描述: 计时器开始倒计时
     */
    private fun startSignInCountdown(time: Long) {
        // A new timer starts only while no count is recorded there, so an active count is not
        // restarted.
        if (PasswordViewModel.countValue == -1L) {
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates, so 59400 ms left posts 59.
                    val newValue = ((millisUntilFinished / 1000).toInt())
                    countDown.postValue(newValue)
                    PasswordViewModel.countValue = millisUntilFinished
                }

                override fun onFinish() {
                    countDown.postValue(0)
                    PasswordViewModel.countValue = -1
                }
            }.start()
        }
    }

    /**
     * 函数描述:停止倒计时
     */
    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        // Uses value rather than postValue, so this must be called on the main thread.
        countDown.value = 0
        PasswordViewModel.countValue = -1
    }

    /**
     * 解绑银行卡
     */
    fun unbindBankCard(data: UnBindCardBean, onSuccess: () -> Unit) {
        when {
            // The password must be non-blank and exactly six characters before the unbind request
            // is sent; otherwise only a toast is shown.
            data.pwd.isNullOrBlank() -> showToast("请输入支付密码")
            data.pwd.length != 6-> showToast("请输入正确的支付密码")
            else -> {
                apiCall(call = { repoRepository.unBindCard(data) },
                    onSuccess = {
                        onSuccess()
                    })
            }
        }

    }
}
