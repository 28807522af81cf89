/*
 * Holds the state for the bank-card screens and sends each card request to RepoRepository through
 * apiCall. Results go either to callbacks supplied by the caller or to the LiveData fields. Three
 * volatile flags guard adding a card, looking up card info and unbinding a card. Each flag is set
 * before its request and cleared in both the error and success callbacks, so a second call made
 * while one is pending returns at once. A verification-code countdown runs in a CountDownTimer: it
 * posts the remaining seconds to countDown and stores the remaining milliseconds in
 * PasswordViewModel.countValue.
 */
package com.talnevel.xs.core.ui.pub

import android.os.CountDownTimer
import com.talnevel.xs.core.bean.AddBankCardRequest
import com.talnevel.xs.core.bean.BankCardInfoRequest
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.CardNoBean
import com.talnevel.xs.core.bean.CardSigningBean
import com.talnevel.xs.core.bean.CommonBlankRequest
import com.talnevel.xs.core.bean.ConfirmSigningRequest
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.RecognizePicRequest
import com.talnevel.xs.core.bean.RecognizePicResponse
import com.talnevel.xs.core.bean.SigningBean
import com.talnevel.xs.core.bean.SigningRequest
import com.talnevel.xs.core.bean.SupportBankResponse
import com.talnevel.xs.core.bean.UnBindCardBean
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.ui.login.password.PasswordViewModel
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.dismissLoadingDialog
import com.talnevel.xs.core.utils.ext.showLoadingDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import androidx.lifecycle.MutableLiveData

class BankCardViewModel : BaseViewModel() {

    private val repoRepository = RepoRepository()
    val bankCardList = MutableLiveData<List<BankCardInfoResponse>>()
    val bankCardInfo = MutableLiveData<BankCardInfoResponse>()
    val addBankCard = MutableLiveData<CommonBlankRequest>()
    val unbindCard = MutableLiveData<CommonBlankRequest>()
    val recongnizeCardInfo = MutableLiveData<RecognizePicResponse>()
    /**
     * Whole seconds left on the verification-code countdown; set to 0 when the timer finishes or
     * is stopped.
     */
    var countDown = MutableLiveData<Int>()
    var countDownTimeUnit: CountDownTimer? = null
    //重复提交(添加银行卡)
    @Volatile var isRepeatedClicks = false
    //重复提交(获取卡信息)
    @Volatile var isRepeatedClicks2 = false
    //重复提交(解绑)
    @Volatile var isJbRepeatedRequest = false

    init {
        // If the companion countValue is, say, 45000, the screen shows 45 at once and a 45000 ms
        // timer resumes from there.
        if (countValue != -1L){
            countDown.value = (countValue/1000).toInt()
            startSignInCountdown(countValue)
        }
    }
    private fun startSignInCountdown(time:Long) {
        // No new timer is created while PasswordViewModel.countValue holds remaining milliseconds;
        // only -1 allows a start.
        if (PasswordViewModel.countValue == -1L){
            // 开始计时
            countDownTimeUnit = object : CountDownTimer(time, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Whole seconds come from integer division, so 59400 ms left shows as 59;
                    // postValue can be called from any thread.
                    countDown.postValue((millisUntilFinished / 1000).toInt())
                    PasswordViewModel.countValue = millisUntilFinished
                }

                override fun onFinish() {
                    countDown.postValue(0)
                    PasswordViewModel.countValue = -1L;
                }
            }.start()
        }
    }
    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        // This uses setValue, so stopSignInCountdown must be called on the main thread.
        countDown.value = 0
        PasswordViewModel.countValue = -1L;
    }

    /**
     * Unlike the two bankCardRecognition variants, this passes isToast = true and forwards
     * failures to onError.
     */
    fun bankCard(picRequest: RecognizePicRequest, loadingType:String="" ,onSuccess:(recongnize:RecognizePicResponse?)->Unit, onError:(error: ErrorMessage?)->Unit){
        apiCall(isToast = true,loadingType = loadingType,call = {
            repoRepository.bankCardRecognition(picRequest)
        },onError = {
            onError(it)
        },onSuccess = {
            onSuccess(it)
        })
    }

    /**
     * Of the recognition response, only cardNo reaches the caller; a null response gives a null
     * card number.
     */
    fun bankCardRecognition(picRequest: RecognizePicRequest, onSuccess: (cardNo: String?) -> Unit) {
        apiCall(call = {
            repoRepository.bankCardRecognition(picRequest)
        },onSuccess = {
            onSuccess(it?.cardNo)
        })
    }

    fun bankCardRecognitionV2(picRequest: RecognizePicRequest,loadingType: String = "", onSuccess: (recongnize: RecognizePicResponse?) -> Unit) {
        apiCall(loadingType = loadingType, call = {
            repoRepository.bankCardRecognition(picRequest)
        }, onSuccess = {
            onSuccess(it)
        })
    }
    fun getBankList(onSuccess: (List<BankCardInfoResponse>?) -> Unit, showLoading: Boolean) {
        // The list request always carries the fixed value "B"; showLoading is passed through
        // unchanged.
        apiCall(showLoading = showLoading, call = {
            repoRepository.getBankCardList(BankCardInfoRequest("B"))
        }, onSuccess = {
            onSuccess(it)
        })
    }

    fun getSupportBank(onSuccess: (list: List<SupportBankResponse>?) -> Unit) {
        apiCall(call = {
            repoRepository.getSupportBank()
        },onSuccess = {
            onSuccess(it)
        })
    }
    fun getClickCardBinding(onSuccess: () -> Unit, onError:(error: ErrorMessage?)->Unit) {
        apiCall(false,false,call = {
            repoRepository.getClickCardBinding()
        },onError = {
            onError(it)
        },onSuccess = {
            onSuccess()
        })
    }

    fun addbankCard(addBankCardRequest:AddBankCardRequest,
        load: Boolean = true,
        onSuccess: (response:CardSigningBean?) -> Unit,
        onError: (error: String?) -> Unit){
        // Returns without a callback while an add request is pending; both callbacks clear the
        // flag after notifying the caller.
        if (isRepeatedClicks) return
        isRepeatedClicks = true
        apiCall(load, false, call = {
            repoRepository.addBankCard(addBankCardRequest)
        }, onError = {
            onError(it?.content)
            isRepeatedClicks = false
        },onSuccess = {
            onSuccess(it)
            isRepeatedClicks = false
        })
    }

    /**
     * The server message is shown first. onSuccess receives true only when rspCod equals "00"; any
     * other code, a null response or an error gives false.
     */
    fun protocolConfirm(data: ConfirmSigningRequest,onSuccess: (code:Boolean) -> Unit) {
        apiCall(loadingType = "rotate_circle",call = {
            repoRepository.protocolConfirm(data)
        }, onError = {
            onSuccess(false)
        },onSuccess = {
            showToast(it?.rspMsg)
            if (it?.rspCod == "00"){
                onSuccess(true)
            }else{
                onSuccess(false)
            }

        })
    }

    fun getCardInfo(data: CardNoBean, onSuccess: (code:RecognizePicResponse?) -> Unit) {
        // getCardInfoV2 shares this flag, so a pending request from either method blocks both.
        if (isRepeatedClicks2) return
        isRepeatedClicks2 = true;
        // The dialog is opened here instead of through apiCall, so each callback must dismiss it.
        showLoadingDialog()
        apiCall(false, call = {
            repoRepository.getCardInfo(data)
        }, onError = {
            dismissLoadingDialog()
            isRepeatedClicks2 = false;
        },onSuccess = {
            dismissLoadingDialog()
            onSuccess(it)
            isRepeatedClicks2 = false;
        })
    }

    fun getCardInfoV2(data: CardNoBean, load: Boolean = true,loadingType:String = "",showToast: Boolean = true,onSuccess: (code:RecognizePicResponse?) -> Unit) {
        if (isRepeatedClicks2) return
        isRepeatedClicks2 = true;
        // The caller's load, showToast and loadingType settings go straight to apiCall; errors
        // only clear the flag.
        apiCall(load,showToast,loadingType,call = {
            repoRepository.getCardInfo(data)
        }, onError = {
             isRepeatedClicks2 = false;
        },onSuccess = {
            onSuccess(it)
            isRepeatedClicks2 = false;
        })
    }

    fun unbindBankCard(data: UnBindCardBean, onSuccess: () -> Unit, onError: (error: ErrorMessage?) -> Unit) {
        // Blocks a second unbind while one is pending; the flag is cleared after onError or
        // onSuccess runs.
        if (isJbRepeatedRequest)return
        isJbRepeatedRequest = true
        apiCall(isToast = false,loadingType = "rotate_circle",call = {
            repoRepository.unBindCard(data)
        }, onError = {
            onError(it)
            isJbRepeatedRequest = false
        },onSuccess = {
            onSuccess()
            isJbRepeatedRequest = false
        })
    }

    /**
     * The result is published only through the bankCardInfo LiveData; failures leave it unchanged.
     */
    fun getBankCardInfo(id: String) {
        apiCall(call = {
            repoRepository.getBankCardInfo(id)
        },onSuccess = {
            bankCardInfo.value = it
        })
    }

    fun sendVerCode(phone: String) {
        // A successful send shows a toast and starts a 60000 ms countdown, which ticks from about
        // 60 s down to 0. A failed send cancels any running timer and resets the stored countdown
        // value to -1.
        apiCall(call = {
            repoRepository.sendVerCode(phone, "100008")
        }, onError = {
            stopSignInCountdown()
        }, onSuccess = {
            showToast("短信验证码发送成功", CustomToast.SUCCESS)
            startSignInCountdown(60000)
        })
    }

    fun fetchSignByBankCode(data: SigningRequest, onSuccess: (code:SigningBean?) -> Unit){
        // The loading dialog is dismissed before the request and again on success; failures have
        // no handler here.
        apiCall(false, call = {
            dismissLoadingDialog()
            repoRepository.fetchSignByBankCode(data)
        }, onSuccess = {
            dismissLoadingDialog()
            onSuccess(it)
        })
    }

    /**
     * Caller-controlled variant that shows the rotate_circle loading style and reports failures
     * through onError.
     */
    fun fetchSignByBankCode2(data: SigningRequest, load: Boolean = true, onSuccess: (code: SigningBean?) -> Unit, onError: (error: ErrorMessage?) -> Unit) {
        apiCall(load, loadingType = "rotate_circle", call = {
            repoRepository.fetchSignByBankCode(data)
        }, onError = {
            onError(it)
        },onSuccess = {
            onSuccess(it)
        })
    }

    /******************静态类*****************/
    companion object {
        const val CODE_SIGNING_CARD = "code"
        const val KEY_DATA = "data"
        const val CODE_CARD = 2002
        const val CODE_ORDER = 3003
        /**
         * Remaining countdown milliseconds read by init; -1 means no countdown to resume.
         */
        var countValue = -1L
            set(value) {
                // Storing 0 becomes -1, so a finished countdown and no countdown share the same
                // value.
                field = if (value == 0L)-1 else value
            }
    }

}
