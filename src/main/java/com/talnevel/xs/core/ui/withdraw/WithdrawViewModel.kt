/*
 * Holds the state and server calls behind the withdrawal screens. Each public method wraps one
 * RepoRepository request in apiCall and passes the result to a callback from the caller, sometimes
 * writing LiveData as well. The UI fills amount, cardId, withdrawType and pwd, and withdrawPre and
 * withdraw read them when they build their requests, so these must be set before those calls. Two
 * volatile flags allow only one pre-check and one withdrawal request to be pending at a time.
 * sendVerCode starts a 60-second countdown tracked through the shared CodeViewModel.countValue,
 * and stopSignInCountdown resets it.
 */
package com.talnevel.xs.core.ui.withdraw

import android.os.CountDownTimer

import com.talnevel.xs.core.bean.BalanceAndStatusBean
import com.talnevel.xs.core.bean.BalanceResponse
import com.talnevel.xs.core.bean.BalanceTypeResponse
import com.talnevel.xs.core.bean.BankCardInfoRequest
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.ContractResp
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.FreeMoneyResponse
import com.talnevel.xs.core.bean.WithDrawPreRequest
import com.talnevel.xs.core.bean.WithDrawPreResponse
import com.talnevel.xs.core.bean.Withdraw2Request
import com.talnevel.xs.core.bean.WithdrawDataResp
import com.talnevel.xs.core.bean.WithdrawFeeRequest
import com.talnevel.xs.core.bean.WithdrawFeeResp
import com.talnevel.xs.core.bean.WithdrawPre2Resp
import com.talnevel.xs.core.bean.WithdrawResponse
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.ui.code.CodeViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.getUserPhone
import com.talnevel.xs.core.utils.ext.showToast

import androidx.lifecycle.MutableLiveData

class WithdrawViewModel : BaseViewModel() {

    /**
     * 接口网络请求
     */
    private val repoRepository = RepoRepository()

    /**
     * 余额
     */
    val balance = MutableLiveData<String?>()

    /**
     * These inputs are read only when withdrawPre and withdraw build their WithDrawPreRequest, and
     * only withdraw sends pwd.
     */
    val amount = MutableLiveData<String?>()
    val cardId = MutableLiveData<Int?>()
    val pwd = MutableLiveData<String?>()
    val withdrawType = MutableLiveData<String?>()

    /**
     * Set from the balance response in getBalance, together with balance.
     */
    val operateState = MutableLiveData<Boolean?>()

    /**
     * One flag guards both withdrawPre and withdrawPre2: while a request from either is pending, a
     * call to either method returns at once without running its callback. Both onError and
     * onSuccess clear it.
     */
    @Volatile
    var isRepeatedPre = false

    /**
     * The same guard for withdraw and withdraw2, so a second tap during a pending withdrawal is
     * dropped without any callback.
     */
    @Volatile
    var isRepeatedWithdraw = false

    /**
     * 获取余额
     * @param showLoading 默认显示加载对话框
     */
    fun getBalance(onSuccess: (BalanceResponse?) -> Unit, showLoading: Boolean = true) {
        // Writes balance and operateState before calling onSuccess, so the callback already sees
        // the new LiveData values, and a null response sets both to null.
        apiCall(
            showLoading = showLoading,
            call = { repoRepository.getBalance() },
            onSuccess = {
                balance.value = it?.balance
                operateState.value = it?.operateState
                onSuccess(it)
            }
        )
    }

    fun electronicReSign(onSuccess: () -> Unit) {
        apiCall(
            call = { repoRepository.electronicReSign() },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * 获取合同列表
     */
    fun getContractList(onSuccess: (List<ContractResponseItemBean>) -> Unit = {}, onError: (e: ErrorMessage) -> Unit) {
        apiCall(
            call = { repoRepository.getContractList() },
            onSuccess = {
                onSuccess(it)
            },
            onError = { e -> onError(e) }
        )
    }

    /**
     * 查询提现预检查之后返回给提现费用和余额
     */
    fun queryWithdrawFee(body: WithdrawFeeRequest, onSuccess: (WithdrawFeeResp) -> Unit,showLoading:Boolean,showError:Boolean) {
        // showError is passed as apiCall's isToast flag, and no onError is supplied here.
        apiCall(
            showLoading =showLoading,
            isToast = showError,
            call = { repoRepository.queryWithdrawFee(body) },
            onSuccess = {
                onSuccess(it)
            }

        )
    }

    /**
     * 查询账户余额和状态
     */
    fun queryBalanceAndStatus( onSuccess: (BalanceAndStatusBean) -> Unit) {
        apiCall(
            call = { repoRepository.queryBalanceAndStatus() },
            onSuccess = {
                onSuccess(it)
            }

        )
    }

    /**
     * 查询体现渠道信息
     */
    fun queryWithdrawInfo( onSuccess: (List<BalanceTypeResponse>) -> Unit) {
        apiCall(
            call = { repoRepository.queryWithdrawInfo() },
            onSuccess = {
                onSuccess(it)
            }

        )
    }

    /**
     * 获取银行卡列表
     */
    fun getBankList(showLoading:Boolean = true,task: (MutableList<BankCardInfoResponse>) -> Unit) {
        // Requests the card list with the fixed argument "B" and hands task a mutable copy, so the
        // caller can edit it without touching the response list.
        apiCall(
                showLoading = showLoading,
                call = { repoRepository.getBankCardList( BankCardInfoRequest("B")) },
                onSuccess = {
                    task(it.toMutableList())
                }
        )
    }
    /**
     * 签约短信
     */

    fun sendVerCode() {
        // On success this starts the 60000 ms countdown and shows a toast, while on failure it
        // shows a toast only and leaves the countdown untouched.
        apiCall(
            call = { repoRepository.sendVerCode(getUserPhone(), "100004") },
            onSuccess = {
                startSignInCountdown(60000L)
                showToast("验证码发送成功")
            },
            onError = { showToast("验证码发送失败") }
        )
    }

    /**
     * 待签约的合同
     */
    fun queryContractList(onSuccess: (ContractResp) -> Unit) {
        apiCall(
            call = { repoRepository.queryContractList() },
            onSuccess = {
                onSuccess(it)
            }
        )

    }

    /**
     * 替换掉临时字符串
     */
    fun replaceTempContent(tempContent: String?, onSuccess: (String) -> Unit = {}) {
        // tempContent is sent as the templateId of a ContractResponseItemBean, and the returned
        // string goes to onSuccess.
        apiCall(
            call = { repoRepository.replaceTempContent(ContractResponseItemBean(templateId = tempContent)) },
            onSuccess = {
                onSuccess.invoke(it)
            }
        )
    }

    /**
     * The current timer, replaced each time startSignInCountdown actually starts one.
     */
    var countDownTimeUnit: CountDownTimer? = null
    /**
     * Remaining whole seconds of the countdown, set to 0 when it finishes or is stopped.
     */
    var countDown = MutableLiveData<Int>()

    /**
     * 开启重新获取验证码计时器
     * @param time 总时间毫秒数
     */
    private fun startSignInCountdown(time: Long) {
        // CodeViewModel.countValue is a static value shared with the code screen, and -1L means no
        // countdown is running, so a timer starts only when none is active and repeated sends
        // during a running countdown do not restart it.
        val isTimeStop = CodeViewModel.countValue == -1L
        if (isTimeStop) {
            // 每秒更新
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                override fun onFinish() {
                    countDown.postValue(0)
                    CodeViewModel.countValue = -1L
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the remaining time, so 59400 ms becomes 59.
                    countDown.postValue((millisUntilFinished / 1000).toInt())
                    // Stores the raw milliseconds in the shared value, which stays different from
                    // -1L until the timer finishes or is stopped.
                    CodeViewModel.countValue = millisUntilFinished
                }

            }.start()
        }
    }

    //提现核验
    fun withdrawPre(task: (WithDrawPreResponse) -> Unit) {
        // Returns without calling task if a pre-check from this method or withdrawPre2 is still
        // pending.
        if (isRepeatedPre) return
        isRepeatedPre = true
        // Sends the UI's amount, cardId and withdrawType with an empty fourth field, and task runs
        // only for a non-null response, but the flag is cleared either way.
        apiCall(
            loadingType = "payLoading",
            call = { repoRepository.withdrawPre(
                WithDrawPreRequest(amount.value,cardId.value,withdrawType.value,"")
            ) },
            onError = { isRepeatedPre = false },
            onSuccess = {
                it?.let { it1 -> task.invoke(it1) }
                isRepeatedPre = false
            }

        )

    }

    // 停止签约倒计时
    fun stopSignInCountdown() {
        // Cancels the timer and resets both countDown and the shared value, so the next
        // sendVerCode can start a fresh timer; it sets value, so it must be called on the main
        // thread.
        countDownTimeUnit?.cancel()
        countDown.value = 0
        CodeViewModel.countValue = -1L
    }

    /**
     * 提现
     */
    fun withdraw(task: (WithdrawResponse) -> Unit, onError:(ErrorMessage,)-> Unit) {
        if (isRepeatedWithdraw) return
        isRepeatedWithdraw = true
        // Unlike withdrawPre, this sends pwd and turns off apiCall's toast, leaving error display
        // to onError, and the flag is reset after the callback in both branches.
        apiCall(
            isToast = false,
            loadingType = "payLoading",
            call = {
                repoRepository.withdraw(
                    WithDrawPreRequest(
                        amount.value,
                        cardId.value,
                        withdrawType.value,
                        pwd.value
                    )
                )
            },
            onError = { error ->
                onError(error)
                isRepeatedWithdraw=false
            },
            onSuccess = {
                task.invoke(it)
            isRepeatedWithdraw=false }
        )

    }

    /**
     * 二次提现
     */
    fun withdraw2(data: Withdraw2Request, task: () -> Unit, onError:(ErrorMessage,)-> Unit) {
        if (isRepeatedWithdraw) return
        isRepeatedWithdraw = true
        // Shares isRepeatedWithdraw with withdraw, so the two cannot have requests pending at the
        // same time.
        apiCall(
            isToast = false,
            loadingType = "payLoading",
            call = { repoRepository.withdraw2(data) },
            onError = {
                onError(it)
                isRepeatedWithdraw = false
            },
            onSuccess = {
                task.invoke()
                isRepeatedWithdraw = false
            }
        )
    }

    /**
     * 提现金额预校验
     */
    fun withdrawPre2(data: WithdrawDataResp, task: (WithdrawPre2Resp) -> Unit) {
        if (isRepeatedPre) return
        isRepeatedPre = true
        // Shares isRepeatedPre with withdrawPre, and a null response skips task but still clears
        // the flag.
        apiCall(
            loadingType = "payLoading",
            call = { repoRepository.withdrawPre2(data) },
            onError = { isRepeatedPre = false },
            onSuccess = {
                it?.let { it1 -> task.invoke(it1) }
                isRepeatedPre = false
            }
        )
    }


    //免密提现
    fun freeMoney(task: (FreeMoneyResponse) -> Unit, failure: () -> Unit) {

        // Has no duplicate guard and shows no loading dialog, and errors reach the caller only
        // through failure, without the ErrorMessage.
        apiCall(
            showLoading = false,
            call = { repoRepository.freeMoney() },
            onError = { failure.invoke() },
            onSuccess = {
                it?.let { it1 -> task.invoke(it1) }
            }

        )

    }

    /**
     * 提现数据查询
     *
     */
    fun queryWithdrawData(onSuccess: (WithdrawDataResp) -> Unit = {}) {
        // onSuccess defaults to a no-op, so a call with no arguments just performs the request.
        apiCall(
            call = { repoRepository.queryWithdrawData() },
            onSuccess = {
                onSuccess(it)
            }
        )
    }

}
