/*
 * Holds the login screen's form state and its network actions: password, SMS or combined sign-in,
 * registration, verification codes, token refresh, logout and several config lookups, each sent
 * through apiCall to RepoRepository. A successful login saves token data to SpHelper and
 * AppConfig. getFetchInfo then copies the user profile into AppConfig, and justLogin picks the
 * next screen from those values, so AppConfig must be filled before justLogin runs. Two separate
 * SMS countdowns each pair a CountDownTimer with LiveData for display and a companion field
 * holding the remaining milliseconds, which outlives the instance so init can resume it. A
 * companion value of -1 means idle: the start methods do nothing unless it is -1, and the stop
 * methods reset it.
 */
package com.talnevel.xs.core.ui.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Looper
import android.util.Log

import com.google.gson.Gson
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.CheckAppBean
import com.talnevel.xs.core.bean.CheckAppRequest
import com.talnevel.xs.core.bean.CheckVerCodeRequest
import com.talnevel.xs.core.bean.ContractResponseItemBean
import com.talnevel.xs.core.bean.ErrorMessage
import com.talnevel.xs.core.bean.FaceAuthToLoginBean
import com.talnevel.xs.core.bean.LogoutRequest
import com.talnevel.xs.core.bean.RefreshTokenRequest
import com.talnevel.xs.core.bean.RelationOrgBean
import com.talnevel.xs.core.bean.RequestLoginBean
import com.talnevel.xs.core.bean.RequestRegisterBean
import com.talnevel.xs.core.bean.VersionInfo
import com.talnevel.xs.core.bean.VersionRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.auth.FaceAuthActivity
import com.talnevel.xs.core.ui.base.BaseViewModel
import com.talnevel.xs.core.ui.CheckStatusLiveData
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.webview.WebOpenMerchantBean
import com.talnevel.xs.core.utils.KLog
import com.yuyh.library.utils.network.NetworkUtils
import com.talnevel.xs.core.utils.ext.apiCall
import com.talnevel.xs.core.utils.ext.dismissLoadingDialog
import com.talnevel.xs.core.utils.ext.encryptString
import com.talnevel.xs.core.utils.ext.showLoadingDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.webviewUtil.DownloadUtil
import com.talnevel.xs.core.widget.CustomToast

import androidx.lifecycle.MutableLiveData

import org.jetbrains.anko.startActivity

import pub.devrel.easypermissions.EasyPermissions

/**
 * Callers fill phone, pwd, code and the login-mode flags (see setPhonePwdCode) before calling
 * login, register or the code requests, which read these LiveData values when the request is
 * built.
 */
class LoginViewModel : BaseViewModel() {

    //选择用户信息
    val isSelectedUserInfo = MutableLiveData<Boolean>()
    /**
     * Starts from the number saved as user_phone by the last successful login, or empty.
     */
    val phone = MutableLiveData<String>()
    val pwd = MutableLiveData<String>()
    val pwd2 = MutableLiveData<String>()
    val code = MutableLiveData<String>()
    /**
     * Set false at start and true only when sendLoginVerCode succeeds.
     */
    val isGetVerCode = MutableLiveData<Boolean>()
    /**
     * In login, isBothLogin true sends both password and code whatever this holds; otherwise this
     * true sends the password alone, and false sends the code alone.
     */
    val isPwdLogin = MutableLiveData<Boolean>()
    val isBothLogin = MutableLiveData<Boolean>()
    /**
     * Code sent by checkVerCode and register; login sends code instead.
     */
    val verCode = MutableLiveData<String>()

    private val repoRepository = RepoRepository()

    /**
     * Whole seconds left on the login SMS timer, for display; 0 when stopped or finished.
     * countDown1 does the same for the timer used by sendVerCodeWithType.
     */
    var countDown = MutableLiveData<Int>()
    var countDown1 = MutableLiveData<Int>()

    /**
     * Handle kept so stopSignInCountdown can cancel the running timer; countDownTimeUnit1 serves
     * stopSignInCountdown1.
     */
    var countDownTimeUnit: CountDownTimer? = null
    var countDownTimeUnit1: CountDownTimer? = null

    init {
        isSelectedUserInfo.value = false
        phone.value = SpHelper.getString("user_phone", "")
        pwd.value = ""
        code.value = ""
        if (countValue != -1L) {
            // Only whole seconds are shown, e.g. 42,300 ms left gives 42.
            countDown.value = (countValue / 1000).toInt()
            // startSignInCountdown only starts a timer when countValue is -1, so countValue is
            // cleared first and the remaining time is passed in.
            val remaining = countValue
            countValue = -1L
            startSignInCountdown(remaining)
        }
        if (countValue1 != -1L) {
            // startSignInCountdown1 only starts a timer when countValue1 is -1, so it is cleared
            // first and the remaining time is passed in.
            countDown1.value = (countValue1 / 1000).toInt()
            val remaining1 = countValue1
            countValue1 = -1L
            startSignInCountdown1(remaining1)
        }
        this.isGetVerCode.value = (false)
    }

    /**
     * Saves the H5 package under filesDir/zhuduan/webviewdownload and passes the MD5 along. The
     * file is named by the text after the last slash of the link, e.g. a link ending in
     * /h5/app.zip gives app.zip. It is only called after the link and MD5 are both checked
     * non-empty.
     */
    private fun downloadPreH5Rersource(info: VersionInfo?) {
        DownloadUtil.getInstance().dowloadWebResources(
            App.application,
            info?.projectH5Link,
            App.application.filesDir.absolutePath + "/zhuduan/webviewdownload",
            info?.projectH5Link!!.substring(info.projectH5Link!!.lastIndexOf("/")+1),
            info?.projectH5Md5.toString()
        )
    }

    /**
     * 获取腾讯定位sdk的地址
     * 由于此方法是异步返回的结果，
     * 可使用的位置只可在回调方法中
     */
    private fun getLocationForTencent(callback: (TencentLocation?) -> Unit) {
        // The callback gets null when fine location permission is missing, GPS is off, or building
        // the request throws. Otherwise it runs once, on the main looper, when the single fix
        // arrives.
        if (EasyPermissions.hasPermissions(App.application, Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                if (NetworkUtils.isGpsEnabled()) {
                    //定位请求对象
                    val request: TencentLocationRequest = TencentLocationRequest.create()
                        .setInterval(5000)
                        .setAllowGPS(true) //是否允许使用GPS
                        .setQQ("100000000")
                        .setRequestLevel(3)
                    // If this is null, no request is sent and the callback never runs.
                    val locationManager: TencentLocationManager? = App.application.getLocationManager()
                    locationManager?.requestSingleFreshLocation(
                        request,
                        object : TencentLocationListener {
                            // The location is passed to the callback whatever the error code is.
                            override fun onLocationChanged(
                                location: TencentLocation?,
                                error: Int,
                                reason: String?
                            ) {
                                // The location is stored in AppConfig before the callback runs,
                                // only when the error code is zero.
                                if (error == TencentLocation.ERROR_OK) AppConfig.mLocation.setLocationData(location)
                                locationStop()
                                //定位结果
                                callback(location)
                            }

                            override fun onStatusUpdate(
                                name: String?, status: Int,
                                desc: String?
                            ) {
                            }
                        }, Looper.getMainLooper()
                    )

                } else {
                    callback(null)
                }

            } catch (e: Exception) {
                callback(null)

            }
        } else {
            callback(null)
        }

    }

    fun locationStop() {
    }

    /**
     * Picks the screen shown after login from the AppConfig fields that getFetchInfo has just set.
     * A blank shop type, or shop type T, E or P with fcStatus other than 1, opens the merchant web
     * page with this bean; any other case opens MainActivity. For example, E with fcStatus 0 goes
     * to the web page, while E with 1 or X with 0 goes to MainActivity. The login activity is
     * finished in every branch.
     */
    private fun justLogin(activity: Activity) {
        //是否已经设置了商户类型，如果没设置，跳转到预登陆面
        val merInfo = WebOpenMerchantBean()
        merInfo.merchantType = AppConfig.shopType
        merInfo.userId = AppConfig.userId
        merInfo.isAgent = AppConfig.isAgent
        merInfo.faceFlag = AppConfig.faceFlag
        if (AppConfig.shopType.isNullOrBlank()) {
            //跳转到预登陆页面
            goToWeb(activity,merInfo)
            activity.finish()
        } else {
            if ((AppConfig.shopType == "T" ||
                        AppConfig.shopType == "E" ||
                        AppConfig.shopType == "P") &&
                AppConfig.fcStatus != "1"    //未做人脸识别
            ) {
                //判断跳转
                goToWeb(activity,merInfo)
                activity.finish()
            } else {
                activity.startActivity<MainActivity>()
                activity.finish()
            }
        }
    }

    /**
     * Checks verCode against phone for reqType, sending empty strings for null values. The
     * caller's onSuccess runs after the loading dialog is dismissed.
     */
    fun checkVerCode(onSuccess: () -> Unit, reqType: String = "100005") {
        apiCall(
            call = {
                val body = CheckVerCodeRequest(verCode.value ?: "", phone.value ?: "", reqType)
                repoRepository.checkVerCode(body)
            },
            onSuccess = {
                dismissLoadingDialog()
                onSuccess()
            }
        )
    }

    fun getAgreement(
        onSuccess: (List<ContractResponseItemBean>?) -> Unit,
        onError: () -> Unit
    ) {
        apiCall(
            call = {
                repoRepository.getAgreement()
            },
            onError = {
                onError()
            },
            onSuccess = {
                onSuccess(it)
            }
        )
    }

    /**
     * Remaining milliseconds of the two SMS countdowns, kept at class level so they outlive a
     * LoginViewModel and the next instance's init can resume them. The setters turn 0 into -1, so
     * -1 is the single idle value that the start methods check.
     */
    companion object {
        var countValue: Long = -1
            set(value) {
                field = if (value == 0L) {
                    -1
                } else {
                    value
                }
            }

        var countValue1 = -1L
            set(value) {
                field = if (value == 0L) {
                    -1
                } else {
                    value
                }
            }
    }

    /**
     * Runs the second countdown for time ms with one-second ticks, posting seconds left to
     * countDown1 and storing the exact remainder in countValue1. A call while countValue1 is not
     * -1 is ignored. postValue allows calls off the main thread, unlike startSignInCountdown,
     * which sets the value directly.
     */
    internal fun startSignInCountdown1(time: Long) {
        if (countValue1 == -1L) {
            countDownTimeUnit1 = object :
                CountDownTimer(time, 1000) {
                override fun onFinish() {
                    countDown1.postValue(0)
                    // Resetting to -1 lets a later call start a new countdown.
                    countValue1 = -1
                }

                override fun onTick(millisUntilFinished: Long) {
                    countDown1.postValue((millisUntilFinished / 1000).toInt())
                    // This stored remainder is what init reads back to resume, e.g. 37,800 ms
                    // shows 37 seconds.
                    countValue1 = millisUntilFinished
                }
            }.start()
        }
    }

    /**
     * Same countdown for the login SMS, driving countDown and countValue; its onTick and onFinish
     * set LiveData values directly, so it must run on the main thread.
     */
    private fun startSignInCountdown(time: Long) {
        if (countValue == -1L) {
            countDownTimeUnit = object :
                CountDownTimer(time, 1000) {
                override fun onFinish() {
                    countDown.value = (0)
                    countValue = -1
                }

                override fun onTick(millisUntilFinished: Long) {
                    countDown.value = (millisUntilFinished / 1000).toInt()
                    countValue = millisUntilFinished
                }
            }.start()
        }
    }

    /**
     * Runs without a loading dialog. The status is saved under app_check_status and pushed to
     * CheckStatusLiveData before onSuccess, so observers and later reads see it. A null status is
     * stored as the text null, because toString on a null value gives that.
     */
    fun getCheckStatus(
        data: CheckAppRequest,
        onSuccess: (CheckAppBean?) -> Unit,
        onError: (ErrorMessage?) -> Unit
    ) {
        apiCall(
            showLoading = false,
            call = {
                repoRepository.getCheckStatus(data)
            },
            onError = {
                onError(it)
            },
            onSuccess = {
                SpHelper.saveValue("app_check_status", it?.checkStatus.toString())
                //广播一次
                CheckStatusLiveData.instance.value = it?.checkStatus.toString()
                onSuccess(it)
            }
        )
    }

    //获取用户登录的配置
    fun getUserInfoConfig(onSuccess: (relationOrgBean: RelationOrgBean?) -> Unit) {
        apiCall(
            call = {
                repoRepository.getUserInfoConfig()
            },
            onSuccess = {
                onSuccess(it)
            }
        )
    }

    /**
     * Requests version info for AppConfig.clientVersion with fixed arguments and no loading
     * dialog. The H5 package is downloaded only when the reply has both a link and an MD5.
     */
    fun getH5AppResource() {
        apiCall(
            showLoading = false,
            call = {
                val versionRequest = VersionRequest(
                    AppConfig.clientVersion,
                    "1",
                    "",
                    "0"
                )
                repoRepository.updateVersion(versionRequest)
            },
            onSuccess = {
                if (!it?.projectH5Link.isNullOrEmpty() && !it?.projectH5Md5.isNullOrEmpty()) {
                    downloadPreH5Rersource(it)
                }
            }
        )
    }

    /**
     * Loads the user profile, copies it into AppConfig, then calls justLogin, which navigates and
     * finishes activity. Both outcomes dismiss the loading dialog first; errors go to onFetchError
     * and no navigation happens.
     */
    fun getFetchInfo(activity : Activity,onFetchError: (error: ErrorMessage?) -> Unit,isShowLoading: Boolean = false) {
        // Missing fields fall back to defaults: most text to empty, orgDevPolicyFlag to 1,
        // freeWithdrawlIconSwitch and cardCount to 0, acAwardCount to 0. contractSwitch is true
        // only for 1. idPicStatus and userId use toString, so absent values become the text null.
        // fcStatus and faceAuthStatus both come from faceAuthStatus: fcStatus becomes empty text
        // when absent, faceAuthStatus stays null. All of this must precede justLogin, which reads
        // shopType, fcStatus, userId, isAgent and faceFlag.
        apiCall(
            showLoading = isShowLoading,
            call = {
                repoRepository.getUserInfo()
            },
            onError = {
                Log.d("getFetchInfo", "getFetchInfo() called$:onError")
                dismissLoadingDialog()
                onFetchError(it)
            },
            onSuccess = {
                dismissLoadingDialog()
                Log.d("getFetchInfo", "getFetchInfo() called$:onSuccess")
                AppConfig.acAwardCount =  (it?.acAwardCount ?: 0)
                AppConfig.inviteAcFlag =  it?.inviteAcFlag
                AppConfig.newRnStatus = (it?.newRnStatus ?: "")
                AppConfig.fcStatus = (it?.faceAuthStatus ?: "")
                AppConfig.depositCardStatus = (it?.depositCardStatus ?: "")
                AppConfig.merBusPicSwitch = (it?.merBusPicSwitch ?: "")
                AppConfig.userReallyName = it?.baseUser?.userReallyName?.encryptString() ?: ""

                AppConfig.contractSwitch =
                    it?.contractSwitch == "1"

                AppConfig.shopType = it?.shopType //商户类型
                AppConfig.shopStatus = it?.shopStatus
                AppConfig.shopName = it?.shopName ?: "" //商户名称
                AppConfig.isPayPwd = it?.isPayPwd //是否设置了支付密码

                AppConfig.shopNo = it?.shopNo ?: ""
                AppConfig.orgDevPolicyFlag = it?.orgDevPolicyFlag ?: "1"
                AppConfig.nickName = it?.nickName ?: ""
                AppConfig.userHeadUrl = it?.headUrl ?: ""
                AppConfig.email = it?.baseUser?.email ?: ""
                AppConfig.isauth = it?.isauth
                AppConfig.fingerprintPwd =
                    it?.fingerprintPwd
                AppConfig.settlePermission = it?.settlePermission //商户结算权限
                AppConfig.employeeFlag = it?.employeeFlag ?: ""
                AppConfig.freeWithdrawlIconSwitch = it?.freeWithdrawlIconSwitch ?: "0"
                AppConfig.rnStatus = it?.rnStatus //  --实名认证状态
                AppConfig.idPicStatus = it?.idPicStatus.toString()
                AppConfig.idNo = it?.idNo
                AppConfig.certNo = it?.certNo
                AppConfig.cardCount = it?.cardCount ?: "0"
                AppConfig.faceAuthStatus = it?.faceAuthStatus
                AppConfig.userId = it?.baseUser?.userId.toString()
                AppConfig.isAgent = it?.isAgent ?: ""
                AppConfig.faceFlag = it?.faceFlag ?: ""

                justLogin(activity)
            }
        )
    }

    /**
     * Serializes the bean with Gson, URL-encodes it into the info parameter of the open-merchant
     * page address with type=html, and opens it in CommonWebActivity under the url extra. It does
     * not finish activity; justLogin does that.
     */
    fun goToWeb(activity: Activity,t: WebOpenMerchantBean){
        val jsonString = Gson().toJson(t)
        KLog.d("LoginViewModel", "jsonString = $jsonString")
        val fUrl = H5UrlRouter.url(UrlEnum.OPEN_MERCHANT_SERVICE) + "?info=${Uri.encode(jsonString)}&type=html"
        activity.startActivity<CommonWebActivity>(
            "url" to fUrl,
        )
    }

    /**
     * Fills the form fields that login reads; call it before login.
     */
    fun setPhonePwdCode(phone: String, pwd: String, code: String, ispwdlogin: Boolean, isBothLogin: Boolean) {
        this.phone.value = phone
        this.pwd.value = pwd
        this.code.value = code
        isPwdLogin.value = ispwdlogin
        this.isBothLogin.value = isBothLogin
    }

    /**
     * 这里就去做了个登录，获取了登录成功时返回的 是用于请求服务器的 令牌
     */
    fun login(
        activity: Activity,
        onSuccess: () -> Unit,
        onError: (error: ErrorMessage?) -> Unit,
        isShowLoading: Boolean = false
    ) {
        // Starts a single location fix whose result is ignored here, though the listener still
        // stores a successful fix in AppConfig. The login request below does not wait for it.
        getLocationForTencent {

        }
        apiCall(
            showLoading = isShowLoading,
            // onError below shows the message itself, and none for codes 1/01 and 5/05
            isToast = false,
            call = {
                val requestLoginBean = RequestLoginBean()
                requestLoginBean.username = phone.value
                if (isBothLogin.value == true) {
                    requestLoginBean.password = pwd.value
                    requestLoginBean.code = code.value
                } else if (isPwdLogin.value == true) {
                    requestLoginBean.password = pwd.value
                } else {
                    requestLoginBean.code = code.value
                }
                repoRepository.login(requestLoginBean)
            },
            onError = {
                //停止sms倒计时
                stopSignInCountdown()
                stopSignInCountdown1()
                dismissLoadingDialog()
                onError(it)
                if ((it?.code != "1" && it?.code != "01") && (it?.code != "5" && it?.code != "05")){
                    showToast(it?.content)
                }
            },
            onSuccess = {
                if (it?.faceType == true) {
                    // When the server asks for face verification, no token is saved and onSuccess
                    // is not called. The entered credentials and bizToken, empty when missing, go
                    // to FaceAuthActivity under key_login_bean with flag rc_login. isPwdLogin
                    // defaults to true and isBothLogin to false when unset.
                    val requestLoginBean =
                        FaceAuthToLoginBean(
                            phone.value ?: "",
                            pwd.value ?: "",
                            code.value ?: "",
                            isPwdLogin.value ?: true,
                            isBothLogin.value ?: false,
                            if (it.bizToken.isNullOrEmpty()) "" else it.bizToken.toString()
                        )
                    activity.startActivity<FaceAuthActivity>("key_login_bean" to requestLoginBean,
                        "flag" to "rc_login")

                } else {
                    // An absent token is stored as empty text; userReallyName is kept encrypted
                    // with encryptString, as getFetchInfo also does.
                    AppConfig.accessToken =  (it?.access_token ?: "")
                    AppConfig.userReallyName = it?.userReallyName?.encryptString() ?: ""
                    SpHelper.saveValue("token", AppConfig.accessToken)
                    SpHelper.saveValue("user_phone", phone.value ?: "")
                    SpHelper.saveValue("SOCOPE", it?.scope ?: "")
                    // Expiry is stored in epoch seconds: a clock at 1,000 s with expires_in 7,200
                    // gives 8,200. A missing expires_in stores the current time.
                    SpHelper.saveValue(
                        "overdue_time",
                        System.currentTimeMillis() / 1000 + (it?.expires_in?.toLong() ?: 0L)
                    )
                    SpHelper.saveValue("refresh_token", it?.refresh_token ?: "")
                    //停止sms倒计时
                    stopSignInCountdown()
                    stopSignInCountdown1()
                    // Errors from loading the profile go to the same onError as login errors.
                    getFetchInfo(activity, {
                        onError(it)
                    }, isShowLoading)
                    // Runs right after getFetchInfo starts, before the profile arrives and before
                    // justLogin navigates.
                    onSuccess()
                }
            }
        )
    }

    /**
     * Sends the current accessToken with a fixed first argument and no loading dialog.
     */
    fun logout(onSuccess: () -> Unit, onError: () -> Unit) {
        apiCall(
            showLoading = false,
            call = {
                val logoutRequest = LogoutRequest(
                    "1",
                    AppConfig.accessToken
                )
                repoRepository.logout(logoutRequest)
            },
            onError = {
                onError()
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    fun modifyOperateGuide(onSuccess: () -> Unit) {
        apiCall(
            call = {
                repoRepository.modifyOperateGuide()
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * accessToken is emptied before the request and stays empty if it fails. In that case the user
     * sees a toast, a new LoginActivity opens, and activity is finished.
     */
    fun refreshToken(activity: Activity, onSuccess: () -> Unit) {
        AppConfig.accessToken = ""
        // The loading dialog is shown inside call because showLoading is false. The request uses
        // refresh_token and SOCOPE as saved by login. Success stores the new token, scope, expiry
        // and refresh token under the same keys, but not user_phone.
        apiCall(
            showLoading = false,
            call = {
                showLoadingDialog()
                val token = SpHelper.getString("refresh_token")
                val scope = SpHelper.getString("SOCOPE")
                val refreshToken = RefreshTokenRequest(1, token, scope)
                repoRepository.refreshToekn(refreshToken)
            },
            onError = {
                dismissLoadingDialog()
                showToast("请重新登录")
                activity.startActivity(Intent(activity, LoginActivity::class.java))
                activity.finish()
            },
            onSuccess = {
                dismissLoadingDialog()
                //重新保存Token数据
                AppConfig.accessToken =  (it?.access_token ?: "")
                SpHelper.saveValue("token", AppConfig.accessToken)
                SpHelper.saveValue("SOCOPE", it?.scope ?: "")
                SpHelper.saveValue(
                    "overdue_time",
                    System.currentTimeMillis() / 1000 + (it?.expires_in?.toLong() ?: 0L)
                )
                SpHelper.saveValue("refresh_token", it?.refresh_token ?: "")

                onSuccess()
            })
    }

    /**
     * Sends phone, pwd and verCode, not code, with two empty strings.
     */
    fun register(onSuccess: () -> Unit, onError: (error: ErrorMessage?) -> Unit) {
        apiCall(
            call = {
                val requestRegisterBean = RequestRegisterBean(
                    phone.value,
                    pwd.value,
                    verCode.value,
                    "",
                    ""
                )
                repoRepository.register(requestRegisterBean)
            },
            onError = {
                onError(it)
            },
            onSuccess = {
                onSuccess()
            }
        )
    }

    /**
     * 发送登录短信
     */
    fun sendLoginVerCode() {
        // Requests a code of type 100003 for phone. On success isGetVerCode becomes true and a
        // 60-second countdown starts on the first timer, unless one is already running. On error
        // the first timer is reset.
        apiCall(
            call = {
                repoRepository.sendVerCode(
                    phone.value ?: "",
                    "100003"
                )
            },
            onError = {
                stopSignInCountdown()
            },
            onSuccess = {
                isGetVerCode.value = (true)
                showToast("验证码发送成功",CustomToast.SUCCESS)
                startSignInCountdown(60 * 1000L)
            }
        )
    }

    /**
     * Same flow on the second timer with a caller-chosen reqType. The caller's onSuccess runs
     * before the countdown starts, and isGetVerCode is left unchanged.
     */
    fun sendVerCodeWithType(
        onSuccess: () -> Unit,
        onError: (ErrorMessage?) -> Unit,
        reqType: String = "100001"
    ) {
        apiCall(
            call = {
                repoRepository.sendVerCode(
                    phone.value ?: "",
                    reqType
                )
            },
            onError = {
                //停止sms倒计时
                stopSignInCountdown1()
                onError(it)
            },
            onSuccess = {
                showToast("验证码发送成功",CustomToast.SUCCESS)
                onSuccess()
                startSignInCountdown1(60 * 1000L)
            }
        )
    }

    /**
     * Cancels the timer if one exists, shows 0 and sets countValue to -1, which lets a later start
     * run again. stopSignInCountdown1 does the same for the second timer.
     */
    fun stopSignInCountdown() {
        countDownTimeUnit?.cancel()
        countDown.value = (0)
        countValue = -1L
    }

    fun stopSignInCountdown1() {
        countDownTimeUnit1?.cancel()
        countDown1.value = (0)
        countValue1 = -1L
    }

    /**
     * Passes the VersionInfo to the caller without downloading anything, unlike getH5AppResource.
     */
    fun updateVersion(body: VersionRequest,
                      onSuccess: (bean: VersionInfo?) -> Unit,
                      onError: (errorMessage: ErrorMessage?) -> Unit
                          ) {
        apiCall(
            call = {
                repoRepository.updateVersion(body)
            },
            onError ={
               onError(it)
            } ,
            onSuccess = {
                onSuccess(it)
            }
        )
    }

}
