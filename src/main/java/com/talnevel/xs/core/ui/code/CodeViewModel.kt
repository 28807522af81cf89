/*
 * A ViewModel for the collect-money and payment-code screens that wraps RepoRepository calls in
 * apiCall and hands each result to callbacks supplied by the caller, choosing per call whether a
 * loading indicator or toast is requested. It also draws bar codes and QR codes, saves code images
 * to external storage, and runs the SMS verification countdown. The countdown state lives in the
 * companion's countValue, so a newly created instance picks up a countdown that an earlier
 * instance left running. pay and quickPayConfirm each hold a volatile flag that drops further
 * calls until the current request reports back.
 */
package com.talnevel.xs.core.ui.code

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.talnevel.utilslib.tools.UFileUtil
import com.talnevel.utilslib.tools.UImageUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.CheckBindBean
import com.talnevel.xs.core.bean.CheckQrcodeRequest
import com.talnevel.xs.core.bean.CollectMoneyRequest
import com.talnevel.xs.core.bean.CollectMoneyRequestForShowCode
import com.talnevel.xs.core.bean.CollectMoneyResponse
import com.talnevel.xs.core.bean.CommonBlankRequest
import com.talnevel.xs.core.bean.DeductionsOrderBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.FengkongResponse
import com.talnevel.xs.core.bean.FriendPaymentOrderRequest
import com.talnevel.xs.core.bean.FriendPaymentOrderResponse
import com.talnevel.xs.core.bean.GenerateDynamicQrcodeRequest
import com.talnevel.xs.core.bean.GenerateDynamicQrcodeResponse
import com.talnevel.xs.core.bean.ModifyMerchantInfoRequest
import com.talnevel.xs.core.bean.ModifyMerchantNameRequest
import com.talnevel.xs.core.bean.OpenPayeeCodeBean
import com.talnevel.xs.core.bean.OpenPaymentCodeRequest
import com.talnevel.xs.core.bean.PayCancelRequest
import com.talnevel.xs.core.bean.PayRequest
import com.talnevel.xs.core.bean.PayResponse
import com.talnevel.xs.core.bean.PayVerificationCodeRequest
import com.talnevel.xs.core.bean.PayWayBean
import com.talnevel.xs.core.bean.PaymentPwdInputRequestBean
import com.talnevel.xs.core.bean.PaymentUsers
import com.talnevel.xs.core.bean.PreOrderBean
import com.talnevel.xs.core.bean.PreOrderRequest
import com.talnevel.xs.core.bean.ProtocolPayApplyBean
import com.talnevel.xs.core.bean.QeneratePayQrcodeResponse
import com.talnevel.xs.core.bean.QuickPayConfirmBean
import com.talnevel.xs.core.bean.SDKPayRequest
import com.talnevel.xs.core.bean.ScanCodeResponse
import com.talnevel.xs.core.bean.TradeQueryBean
import com.talnevel.xs.core.bean.TradeQueryRequest
import com.talnevel.xs.core.bean.TrajectoryRequest
import com.talnevel.xs.core.bean.WithDrawPreRequest
import com.talnevel.xs.core.bean.WtzOpenBean
import com.talnevel.xs.core.bean.WtzOpenRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.QrCodeGenerator
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.zxing.EncodingHandler
import com.talnevel.xs.core.widget.CustomToast
import java.io.File

class CodeViewModel : BaseViewModel() {
    /**
     * Each ViewModel builds its own repository, and every network method below goes through it.
     */
    private val repoRepository: RepoRepository = RepoRepository()
    //收款码
    val collectMoneyBean = MutableLiveData<CollectMoneyResponse>()
    val scanCodeBean = MutableLiveData<ScanCodeResponse>()
    val payWayList = MutableLiveData<List<BankCardInfoResponse>>()
    val bankBean = MutableLiveData<BankCardInfoResponse?>()

    /**
     * The request is sent with no loading indicator and no toast, and its result is discarded, so
     * callers get no feedback.
     */
    fun getTrajectory(body: TrajectoryRequest) {
        apiCall(showLoading = false, isToast = false, call = {
            repoRepository.getTrajectory(body)
        }
            , onSuccess = {}
        )
    }

    /**
     * The loading indicator is turned off here, but loadingType is still passed, so callers can
     * ask for a specific loading style while getting both success and error callbacks.
     */
    fun getPayWay(data: PayWayBean, loadingType: String? = null, onSuccess: (List<BankCardInfoResponse>) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(showLoading = false, loadingType = loadingType, call = {
            repoRepository.getPayWay(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    /**
     * No onError is passed, so the caller hears only of success, and showLoading keeps apiCall's
     * default.
     */
    fun getPayWayV2(data: PayWayBean, loadingType: String? = null, onSuccess: (List<BankCardInfoResponse>) -> Unit) {
        apiCall(loadingType = loadingType, call = {
            repoRepository.getPayWay(data)
        }, onSuccess = { onSuccess(it) })
    }



    /**
     * This passes the same arguments to apiCall as getPayWay.
     */
    fun getPayWayV3(data: PayWayBean, loadingType: String? = null, onSuccess: (List<BankCardInfoResponse>) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(showLoading = false, loadingType = loadingType, call = {
            repoRepository.getPayWay(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    /**
     * No onError is given, so the caller's callback runs only on success.
     */
    fun tradeQuery(data: TradeQueryRequest, onSuccess: (TradeQueryBean) -> Unit) {
        apiCall(showLoading = false, call = {
            repoRepository.tradeQuery(data)
        }, onSuccess = { onSuccess(it) })
    }

    /**
     * isAddLoading is passed to apiCall as isToast, not as showLoading, so it controls error
     * toasts rather than the loading indicator.
     */
    fun getCollectMoneyCode(isAddLoading: Boolean, data: CollectMoneyRequest, loadingType: String = "", onSuccess: (CollectMoneyResponse) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(isToast = isAddLoading, loadingType = loadingType, call = {
            repoRepository.getCollectMoneyCode(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })

    }


    /**
     * As in getCollectMoneyCode, isAddLoading controls isToast, while the loading indicator is
     * always off.
     */
    fun getCollectMoneyCodeForShowCode(isAddLoading: Boolean, data: CollectMoneyRequestForShowCode, onSuccess: (QeneratePayQrcodeResponse) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(showLoading = false, isToast = isAddLoading, call = {
            repoRepository.getCollectMoneyCodeForShowCode(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })

    }

    fun getBarCode() {

    }

    /**
     * 获取付款码
     */
    fun getPaymentCode(t: Any) {


    }

    val paymentAmount = MutableLiveData<String>()

    val remark = MutableLiveData<String>()


    fun openPayeeCode(onSuccess: (OpenPayeeCodeBean?) -> Unit, onError: () -> Unit = {}) {
        apiCall(call = {
            repoRepository.openPayeeCode()
        }, onError = { onError() }, onSuccess = { onSuccess(it) })
    }


    fun openPaymentCode(paymentPasswd: String?, macAddr: String?, onSuccess: (CommonBlankRequest?) -> Unit, onError: (it: ErrorMessage) -> Unit) {
        apiCall(call = {
            repoRepository.openPaymentCode(OpenPaymentCodeRequest(paymentPasswd = paymentPasswd, macAddr = macAddr))
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    //密码输入
    fun paymentPwdInput(dataType: String, traceId: String, dataContent: String, onSuccess: (CommonBlankRequest?) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(call = {
            repoRepository.paymentPwdInput(PaymentPwdInputRequestBean(dataType, traceId, dataContent))
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }


    fun preOrder(body: PreOrderRequest, onSuccess: (PreOrderBean) -> Unit, onError: (it: ErrorMessage) -> Unit) {
        apiCall(showLoading = false, call = {
            repoRepository.preOrder(body)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }


    /**
     * Success and failure share one callback: it gets (true, response) on success and (false,
     * null) on error.
     */
    fun getScanCodeInfo(data: String, onResult: (Boolean, ScanCodeResponse?) -> Unit) {
        apiCall(call = {
            repoRepository.getScanCodeInfo(data)
        }, onError = { onResult(false, null) }, onSuccess = { onResult(true, it) })
    }

    /**
     * The getters and setters below expose this instance's countdown LiveData and timer so a
     * screen can share or replace them.
     */
    fun getCountDown(): MutableLiveData<Int> {
        return countDown
    }

    fun getCountDownTimeUnit(): CountDownTimer? {
        return countDownTimeUnit
    }


    /**
     * onSuccess runs only when both the response and its details list are non-null, so an empty
     * body reaches the caller as silence.
     */
    fun getPaymentUsers(onSuccess: (List<PaymentUsers>) -> Unit) {
        apiCall(showLoading = false, isToast = false, call = {
            repoRepository.getPaymentUsers()
        }, onSuccess = { it?.details?.let(onSuccess) })
    }

    /**
     * The running timer reads the countDown property on every tick, so after this swap its ticks
     * are posted to the new LiveData.
     */
    fun setCountDown(countDown: MutableLiveData<Int>) {
        this.countDown = countDown
    }

    fun setCountDownTimeUnit(countDownTimeUnit: CountDownTimer?) {
        this.countDownTimeUnit = countDownTimeUnit
    }

    /**
     * These must stay declared above the init block, because Kotlin runs initializers in order and
     * the init block writes to countDown.
     */
    private var countDown: MutableLiveData<Int> = MutableLiveData<Int>()
    private var countDownTimeUnit: CountDownTimer? = null

    //恢复上次未结束的倒计时显示
    init {
        // Suppose countValue is 42350 ms left over from an earlier instance: the display is set to
        // 42 seconds, and a new timer is started for the remaining 42350 ms.
        if (countValue != -1L) {
            val remaining = countValue
            countDown.value = (remaining / 1000).toInt()
            // The sentinel is cleared first so startSignInCountdown goes ahead and this instance
            // gets its own timer for the remaining time.
            countValue = -1L
            startSignInCountdown(remaining)
        }
    }

    /**
     * Because countValue lives in the companion, a countdown ticking in any instance blocks a
     * second one from starting until it finishes or is stopped.
     */
    fun startSignInCountdown(time: Long) {
        if (countValue != -1L) {
            return
        }

        // The timer ticks once per second. For time 60000, the first tick posts about 60, and the
        // value falls toward 1 before onFinish posts 0.
        countDownTimeUnit = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDown.postValue((millisUntilFinished / 1000).toInt())
                // Storing the remaining milliseconds on every tick is what lets the init block of
                // a later instance resume the countdown.
                countValue = millisUntilFinished
            }

            // postValue is used because the timer callbacks are not tied to the caller's thread;
            // resetting countValue to -1 marks the countdown as idle.
            override fun onFinish() {
                countDown.postValue(0)
                countValue = -1L
            }
        }
        countDownTimeUnit?.start()

    }

    /**
     * This cancels only the timer held by this instance. It uses countDown.value, which LiveData
     * allows only on the main thread, and it clears countValue so a new countdown can start.
     */
    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        countDown.value = 0
        countValue = -1L
    }

    /**
     * The flag is set before the request and cleared in both callbacks, so taps made while a
     * payment is in flight are ignored without any callback.
     */
    @Volatile
    var isRepeatedClicks = false

    fun pay(data: PayRequest, orderId: String? = null, onResult: (Boolean, PayResponse?, ErrorMessage?) -> Unit) {
        if (isRepeatedClicks) {
            return
        }
        isRepeatedClicks = true
        // With no order id, the plain pay endpoint is used. Otherwise the order is paid through
        // sdkPay, which combines the card, password and SMS fields from data with the signing and
        // channel values from AppConfig.
        if (orderId.isNullOrEmpty()) {
            apiCall(isToast = false, loadingType = "payLoading", call = {
                repoRepository.pay(data)
            }, onError = {
                isRepeatedClicks = false
                onResult(false, null, it)
            }, onSuccess = {
                isRepeatedClicks = false
                onResult(true, it, null)
            })
        } else {
            apiCall(isToast = false, loadingType = "payLoading", call = {
                repoRepository.sdkPay(SDKPayRequest(orderId, data.payerCardId, data.paymentPasswd, data.paymentMsgCode, data.protocolSignMsgCode, AppConfig.signNo, AppConfig.signChannelId, AppConfig.paymentChannel))
            }, onError = {
                isRepeatedClicks = false
                onResult(false, null, it)
            }, onSuccess = {
                isRepeatedClicks = false
                onResult(true, it, null)
            })
        }
    }


    /**
     * This is a separate guard flag, so a quick-pay confirmation and a regular pay do not block
     * each other.
     */
    @Volatile
    var isRepeatedClicksV2 = false
    fun quickPayConfirm(data: QuickPayConfirmBean, onSuccess: (Boolean, ErrorMessage?) -> Unit) {
        if (isRepeatedClicksV2) {
            return
        }
        isRepeatedClicksV2 = true
        apiCall(isToast = false, loadingType = "payLoading", call = {
            repoRepository.quickPayConfirm(data)
        }, onError = {
            isRepeatedClicksV2 = false
            onSuccess(false, it)
        }, onSuccess = {
            isRepeatedClicksV2 = false
            onSuccess(true, null)
        })
    }


    /**
     * The Boolean tells a failed request (null, false) apart from a successful one whose bean may
     * still be null.
     */
    fun checkBind(deviceNo: String, onSuccess: (CheckBindBean?, Boolean) -> Unit) {
        apiCall(call = {
            repoRepository.checkBind(deviceNo)
        }, onError = { onSuccess(null, false) }, onSuccess = { onSuccess(it, true) })
    }


    /**
     * On success, a toast confirms the SMS code was sent and a 60-second countdown starts. On
     * error, any countdown is stopped so the resend control resets to 0.
     */
    fun sendVerCode(data: PayVerificationCodeRequest) {
        apiCall(loadingType = "payLoading", call = {
            repoRepository.getPayVerificationCode(data)
        }, onError = { stopSignInCountdown() }, onSuccess = {
            showToast("短信验证码发送成功", CustomToast.SUCCESS)
            startSignInCountdown(60000L)
        })
    }

    fun wtzOpen(data: WtzOpenRequest, onSuccess: (WtzOpenBean) -> Unit) {
        apiCall(loadingType = "payLoading", call = {
            repoRepository.wtzOpen(data)
        }, onSuccess = { onSuccess(it) })
    }


    val isSetAmount = MutableLiveData<Boolean>()

    /**
     * onResults runs the same way on success and on error, so the caller learns only that the
     * request has ended.
     */
    fun deductionsOrder(data: DeductionsOrderBean, onResults: () -> Unit) {
        apiCall(call = {
            repoRepository.deductionsOrder(data)
        }, onError = { onResults() }, onSuccess = { onResults() })
    }

    /**
     * Unlike getCollectMoneyCode, isAddLoading here is passed as showLoading.
     */
    fun checkCreditCardRisk(onSuccess: (FengkongResponse?) -> Unit, onError: (ErrorMessage) -> Unit,  loadingType: String? = null, isAddLoading: Boolean = true) {
        apiCall(showLoading = isAddLoading, loadingType = loadingType, call = {
            repoRepository.checkCreditCardRisk()
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    fun withdraw(data: WithDrawPreRequest, onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.withdraw(data)
        }, onSuccess = { onSuccess() })
    }

    fun modifyMerchantName(data: ModifyMerchantNameRequest, onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.modifyMerchantName(data)
        }, onSuccess = { onSuccess() })
    }

    fun modifyMerchantHeadPicInfo(data: ModifyMerchantInfoRequest, onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.modifyMerchantInfo(data)
        }, onSuccess = { onSuccess() })
    }

    //创建条形码
    fun createBarCode(key: String, width: Int, height: Int): Bitmap? {
        // When encoding throws, the exception is caught, a toast reports that the content cannot
        // be encoded as a bar code, and null is returned.
        var bitmap: Bitmap? = null
        try {
            bitmap = EncodingHandler.createBarCode(key, width, height)
        } catch (e: Exception) {
            showToast("输入的内容条形码不支持！")
            e.printStackTrace()
        }
        return bitmap
    }

    fun createQrCode(key: String, logo: Bitmap, widthAndHeight: Int): Bitmap? {
        // A square QR code of widthAndHeight pixels is encoded first, and then the logo is drawn
        // onto it. Any failure in either step gives a toast and a null result.
        var bitmap: Bitmap? = null
        try {
            //利用生成器生成带Logo的二维码

            val codeBitmap: Bitmap = QrCodeGenerator.createCodeWithLogo(
                EncodingHandler.create2Code(key, widthAndHeight),
                logo
            )
            bitmap = codeBitmap
        } catch (e: Exception) {
            showToast("输入的内容二维码不支持！")
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * The result reads as name, then the card-type label, then the formatted card number in
     * parentheses. A null name is concatenated as the text "null".
     */
    fun getCardNameTypeNo(name: String?, type: String?, no: String?): String {
        return name + FormatUtil.cardType(type) + "(" + FormatUtil.bankCardEnd4V2(no) + ")"
    }


    //出示付款码
    fun generateDynamicQrcode(data: GenerateDynamicQrcodeRequest, onSuccess: (GenerateDynamicQrcodeResponse) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(showLoading = false, call = {
            repoRepository.generateDynamicQrcode(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    fun protocolPayApply(data: PayRequest, onSuccess: (ProtocolPayApplyBean) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(isToast = false, loadingType = "payLoading", call = {
            repoRepository.protocolPayApply(data)
        }, onError = { onError(it) }, onSuccess = { onSuccess(it) })
    }

    /**
     * Only the authCode field of the response is passed on, and it is null when the response
     * itself is null.
     */
    fun sdkcheckQrcode(data: CheckQrcodeRequest, successCallback: (data: String?) -> Unit, onError: (ErrorMessage) -> Unit) {
        apiCall(isToast = false, call = {
            repoRepository.sdkcheckQrcode(data)
        }, onError = { onError(it) }, onSuccess = { successCallback(it?.authCode) })
    }

    /**
     * The error handler is empty, and unlike sendVerCode no countdown is started or stopped.
     */
    fun sendVerCodeForPaymentCode(data: PayVerificationCodeRequest, successCallback: () -> Unit) {
        apiCall(call = {
            repoRepository.getPayVerificationCode(data)
        }, onError = {}, onSuccess = { successCallback() })
    }

    /**
     * The image goes into a "code" folder under the app's external directory. If saving fails,
     * nothing is broadcast and no toast is shown.
     */
    fun savePicture(src: Bitmap, imageName: String, format: Bitmap.CompressFormat) {
        val dirs = UFileUtil.getAppExternalDirectory(App.application) + File.separator + "code"
        UFileUtil.isDir(dirs)
        val imagePath = dirs + File.separator + imageName
        if (UImageUtils.save(src, imagePath, format)) {
            val imageFile = File(imagePath)
            // The media-scanner broadcast asks the system to index the new file so it shows up in
            // the gallery.
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(imageFile)
            App.application.sendBroadcast(scanIntent)

            showToast("图片已保存至相册中", CustomToast.SUCCESS)
        }
    }

    fun friendPaymentOrder(body: FriendPaymentOrderRequest, onSuccess: (FriendPaymentOrderResponse) -> Unit) {
        apiCall(isToast = false, call = {
            repoRepository.friendPaymentOrder(body)
        }, onSuccess = { onSuccess(it) })
    }

    /**
     * Only success is reported to the caller.
     */
    fun cancelPay(request: PayCancelRequest, onSuccess: () -> Unit) {
        apiCall(call = {
            repoRepository.xsPayCancel(request)
        }, onSuccess = { onSuccess() })
    }


    /**
     * Values here are shared by every CodeViewModel in the process.
     */
    companion object {
        /**
         * -1 means that no countdown is running; any other value is the milliseconds left, as last
         * stored by a timer tick.
         */
        var countValue: Long = -1
            set(value) {
                // A stored 0 is turned into -1, so a countdown that reaches zero reads as idle
                // both to startSignInCountdown and to the init block.
                field = if (value == 0L) {
                    -1
                } else {
                    value
                }
            }

        //添加银行卡请求码
        const val RC_ADD_BANK_CARD_CODE = 1011

        //生成二维码类型
        const val KEY_CODE_TYPE = "type"

        //生成二维码内容
        const val KEY_CODE_CONTENT = "content"
        /**
         * These are string constants with no use in this class.
         */
        const val KEY_QR_CODE = "qr_code"
        const val KEY_BAR_CODE = "bar_code"
    }
}
