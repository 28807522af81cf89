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

import g.o.p_2

class WithdrawViewModel : BaseViewModel() {

    /**
     * 接口网络请求
     */
    private val repoRepository = RepoRepository()

    /**
     * 余额
     */
    val balance = p_2<String?>()

    val amount = p_2<String?>()
    val cardId = p_2<Int?>()
    val pwd = p_2<String?>()
    val withdrawType = p_2<String?>()

    val operateState = p_2<Boolean?>()

    /**
     * Marked volatile because the flags are read at call time and cleared from the request
     * callbacks.
     */
    @Volatile
    var isRepeatedPre = false

    @Volatile
    var isRepeatedWithdraw = false

    /**
     * 获取余额
     * @param showLoading 默认显示加载对话框
     */
    fun getBalance(onSuccess: (BalanceResponse?) -> Unit, showLoading: Boolean = true) {
        // Writes balance and operateState before calling onSuccess, so observers and the callback
        // see the same response. A null response sets both to null.
        apiCall(
            showLoading = showLoading,
            request = { repoRepository.getBalance() },
            success = {
                balance.value = it?.balance
                operateState.value = it?.operateState
                onSuccess(it)
            }
        )
    }

    fun electronicReSign(onSuccess: () -> Unit) {
        apiCall(
            request = { repoRepository.electronicReSign() },
            success = {
                onSuccess()
            }
        )
    }

    /**
     * 获取合同列表
     */
    fun getContractList(onSuccess: (List<ContractResponseItemBean>) -> Unit = {}, onError: (e: ErrorMessage) -> Unit) {
        apiCall(
            request = { repoRepository.getContractList() },
            success = {
                onSuccess(it)
            },
            error = { e -> onError(e) }
        )
    }

    /**
     * 查询提现预检查之后返回给提现费用和余额
     */
    fun queryWithdrawFee(body: WithdrawFeeRequest, onSuccess: (WithdrawFeeResp) -> Unit,showLoading:Boolean,showError:Boolean) {
        apiCall(
            showLoading =showLoading,
            showErrorMessage = showError,
            request = { repoRepository.queryWithdrawFee(body) },
            success = {
                onSuccess(it)
            }

        )
    }

    /**
     * 查询账户余额和状态
     */
    fun queryBalanceAndStatus( onSuccess: (BalanceAndStatusBean) -> Unit) {
        apiCall(
            request = { repoRepository.queryBalanceAndStatus() },
            success = {
                onSuccess(it)
            }

        )
    }

    /**
     * 查询体现渠道信息
     */
    fun queryWithdrawInfo( onSuccess: (List<BalanceTypeResponse>) -> Unit) {
        apiCall(
            request = { repoRepository.queryWithdrawInfo() },
            success = {
                onSuccess(it)
            }

        )
    }

    /**
     * 获取银行卡列表
     */
    fun getBankList(showLoading:Boolean = true,task: (MutableList<BankCardInfoResponse>) -> Unit) {
        apiCall(
                showLoading = showLoading,
                request = { repoRepository.getBankCardList( BankCardInfoRequest("B")) },
                success = {
                    task(it)
                }
        )
    }
    /**
     * 签约短信
     */

    fun sendVerCode() {
        apiCall(
            request = { repoRepository.sendVerCode(getUserPhone(), "100004") },
            success = {
                startSignInCountdown(60000L)
                showToast("验证码发送成功")
            },
            error = { showToast("验证码发送失败") }
        )
    }

    /**
     * 待签约的合同
     */
    fun queryContractList(onSuccess: (ContractResp) -> Unit) {
        apiCall(
            request = { repoRepository.queryContractList() },
            success = {
                onSuccess(it)
            }
        )

    }

    /**
     * 替换掉临时字符串
     */
    fun replaceTempContent(tempContent: String?, onSuccess: (String) -> Unit = {}) {
        apiCall(
            request = { repoRepository.replaceTempContent(ContractResponseItemBean(tempContent = tempContent)) },
            success = {
                onSuccess.invoke(it)
            }
        )
    }

    var countDownTimeUnit: CountDownTimer? = null
    var countDown = p_2<Int>()

    /**
     * 开启重新获取验证码计时器
     * @param time 总时间毫秒数
     */
    private fun startSignInCountdown(time: Long) {
        // The countdown state lives in a shared field on CodeViewModel, where -1 means "not
        // running". If another screen's countdown is still going, no new timer starts here and
        // countDown is not updated by this view model.
        val isTimeStop = CodeViewModel.countValue == -1L
        if (isTimeStop) {
            // 每秒更新
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                // Resets the shared marker to -1 so the next sendVerCode can start a fresh timer.
                override fun onFinish() {
                    countDown.postValue(0)
                    CodeViewModel.countValue = -1L
                }

                // For example, 59500 ms left posts 59, because integer division truncates.
                // postValue is used, so observers may see only the latest of several quick ticks.
                override fun onTick(millisUntilFinished: Long) {
                    countDown.postValue((millisUntilFinished / 1000).toInt())
                    CodeViewModel.countValue = millisUntilFinished
                }

            }.start()
        }
    }

    //提现核验
    fun withdrawPre(task: (WithDrawPreResponse) -> Unit) {
        // Guards against double taps on the pre-check. withdrawPre and withdrawPre2 share the
        // flag, so one blocks the other until its callback resets it.
        if (isRepeatedPre) return
        isRepeatedPre = true
        apiCall(
            identify = "payLoading",
            request = { repoRepository.withdrawPre(
                WithDrawPreRequest(amount.value,cardId.value,withdrawType.value,"")
            ) },
            error = { isRepeatedPre = false },
            success = {
                it?.let { it1 -> task.invoke(it1) }
                isRepeatedPre = false
            }

        )

    }

    // 停止签约倒计时
    fun stopSignInCountdown() {
        // The shared marker is reset even when this instance never started a timer, which also
        // ends the gating for a countdown started elsewhere.
        countDownTimeUnit?.cancel()
        countDown.value = 0
        CodeViewModel.countValue = -1L
    }

    /**
     * 提现
     */
    fun withdraw(task: (WithdrawResponse) -> Unit, onError:(ErrorMessage,)-> Unit) {
        // Withdraw and withdraw2 share this flag, so a tap while either submission is in flight is
        // dropped silently. The flag clears only in the error or success callback, so a request
        // that reports neither leaves every later withdrawal ignored.
        if (isRepeatedWithdraw) return
        isRepeatedWithdraw = true
        apiCall(
            showErrorMessage = false,
            identify = "payLoading",
            request = {
                repoRepository.withdraw(
                    WithDrawPreRequest(
                        amount.value,
                        cardId.value,
                        withdrawType.value,
                        pwd.value
                    )
                )
            },
            error = { error ->
                onError(error)
                isRepeatedWithdraw=false
            },
            success = {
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
        apiCall(
            showErrorMessage = false,
            identify = "payLoading",
            request = { repoRepository.withdraw2(data) },
            error = {
                onError(it)
                isRepeatedWithdraw = false
            },
            success = {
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
        apiCall(
            identify = "payLoading",
            request = { repoRepository.withdrawPre2(data) },
            error = { isRepeatedPre = false },
            success = {
                it?.let { it1 -> task.invoke(it1) }
                isRepeatedPre = false
            }
        )
    }


    //免密提现
    fun freeMoney(task: (FreeMoneyResponse) -> Unit, failure: () -> Unit) {

        // No loading dialog is shown. Any error is passed to failure without details, and a null
        // success result calls neither callback.
        apiCall(
            showLoading = false,
            request = { repoRepository.freeMoney() },
            error = { failure.invoke() },
            success = {
                it?.let { it1 -> task.invoke(it1) }
            }

        )

    }

    /**
     * 提现数据查询
     *
     */
    fun queryWithdrawData(onSuccess: (WithdrawDataResp) -> Unit = {}) {
        apiCall(
            request = { repoRepository.queryWithdrawData() },
            success = {
                onSuccess(it)
            }
        )
    }

}
