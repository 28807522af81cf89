/*
 * Runs a face liveness check and sends the captured face to the server for the purpose chosen by
 * the launching intent's flag. The verify button checks permissions, network and GPS, then takes
 * one fresh location. request() then either starts the MegLive pre-detect and detection, when
 * channelNo equals CHANNEL_KUANGSHI, or opens EnvironmentCheckActivity for a result. Detection
 * callbacks or onActivityResult feed requestVerify, which builds a FaceRecognitionRequest from the
 * face data, channelNo, bizToken and the shared AppConfig.mLocation. On success, liveness files
 * may be uploaded first, and goBack then either starts a login or finishes with RESULT_OK.
 */
package com.talnevel.xs.core.ui.auth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import com.dmcbig.mediapicker.PermissionManager
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile
import com.megvii.meglive_sdk.listener.MegliveLocalFileInfo
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.bodychecklib.facefr.server.`in`.CollectInfoInstance
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.FaceAuthToLoginBean
import com.talnevel.xs.core.bean.FaceImageAndVideoRequest
import com.talnevel.xs.core.bean.FaceRecognitionRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bodycheck.EnvironmentCheckActivity
import com.talnevel.xs.core.ui.business.BusinessViewModel
import com.talnevel.xs.core.ui.login.CheckLoginActivity
import com.talnevel.xs.core.ui.login.GetCodeActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.login.PasswordReloginActivity
import com.talnevel.xs.core.utils.FileSaveUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.yuyh.library.utils.network.NetworkUtils
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * The activity is its own permission, pre-detect and detection listener, so the SDK and
 * EasyPermissions call back into this instance and share its fields.
 */
class FaceAuthActivity : UenBaseActivity(), EasyPermissions.PermissionCallbacks,
    PreCallback,
    DetectCallback,
    DetectCallbackWithFile {



    /**
     * The RC_* values are the possible RC_FLAG extras. They choose the authType in requestVerify
     * and the exit path in goBack.
     */
    companion object {
        const val TAG = "FaceAuthActivity"
        const val RC_FLAG = "flag"
        const val RC_RISK_CONTROL = "risk_control"//面容验证
        const val RC_TRADING = "trading"//交易验证
        const val RC_PAYMENTCODE = "open_paymentcode"//开通付款码验证
        const val RC_DEFAULT = "default"
        const val RC_LOGIN = "rc_login"//登录验证 单独处理
        const val RC_BUSINESS_SERVICES = "business_services"

        /**
         * Request code for EnvironmentCheckActivity. onActivityResult acts only on this code
         * combined with RESULT_OK.
         */
        const val CODE_FACE = 1003

        const val RC_SKIP_BIND_MERCHANT = "skip_bind_merchant"// 跳过绑定


        /**
         * Extra key for a serializable FaceAuthToLoginBean. initView reads it and copies the login
         * fields into loginViewModel.
         */
        const val KEY_LOGIN_BEAN = "key_login_bean"
        /**
         * request() routes to the MegLive SDK only when channelNo equals this value. Any other
         * value, including null, goes to EnvironmentCheckActivity.
         */
        const val CHANNEL_KUANGSHI = "KSKJ001" //旷视
    }

    /**
     * Taken in init, before onCreate, so initView can already log its version.
     */
    private var megLiveManager: MegLiveManager? = null
    /**
     * Fixed to CHANNEL_KUANGSHI for RC_LOGIN; otherwise filled by the asynchronous getChannelNo
     * callback. It stays null until that callback runs, so a tap before then leads request() to
     * EnvironmentCheckActivity.
     */
    private var channelNo: String? = null
    /**
     * Cleared on each verified tap in jumpToBodyCheck, then set in request() from the login bean
     * or getMegviiAuthToken. Every verification request copies it.
     */
    private var bizToken: String? = null

    private var faceAuthToLoginBean: FaceAuthToLoginBean? = null
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Falls back to RC_DEFAULT when the extra is absent. An unrecognised value makes requestVerify
     * return without sending anything.
     */
    private var flagStr: String = ""
    private lateinit var viewModel: AuthViewModel
    private lateinit var businessViewModel: BusinessViewModel

    init {
        megLiveManager = MegLiveManager.getInstance()
    }

    override fun bindLayout(): Int {
        return R.layout.activity_face_auth
    }


    override fun initView() {
        setTitleText("人脸验证")
        KLog.d(TAG, "megLiveManager:version" + megLiveManager?.version)
        // AndroidViewModelFactory.create builds a new instance on each call, not one kept in this
        // activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AuthViewModel::class.java)
        flagStr = this@FaceAuthActivity.intent?.getStringExtra(RC_FLAG) ?: RC_DEFAULT
        loginViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LoginViewModel::class.java)
        businessViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(BusinessViewModel::class.java)
        // Null or empty phone, pwd and code become "". The flags default to password login and not
        // both-login. goBack later reads this state from loginViewModel.
        this@FaceAuthActivity.intent?.getSerializableExtra(KEY_LOGIN_BEAN)?.let {
            faceAuthToLoginBean = it as? FaceAuthToLoginBean
            loginViewModel.setPhonePwdCode(
                if (faceAuthToLoginBean?.phone.isNullOrEmpty()) "" else faceAuthToLoginBean?.phone!!,
                if (faceAuthToLoginBean?.pwd.isNullOrEmpty()) "" else faceAuthToLoginBean?.pwd!!,
                if (faceAuthToLoginBean?.code.isNullOrEmpty()) "" else faceAuthToLoginBean?.code!!,
                faceAuthToLoginBean?.isPwdLogin ?: true,
                faceAuthToLoginBean?.isBothLogin ?: false
            )
        }

        // The login flow skips the channel lookup, so channelNo is known at once.
        if (RC_LOGIN == flagStr) {
            //登录使用旷视
            channelNo = CHANNEL_KUANGSHI
        } else {
            viewModel.getChannelNo {
                channelNo = it?.channelNo
            }
        }
        // Both branches end in jumpToBodyCheck, the second from the dialog's callback.
        // jumpToBodyCheck checks the permissions again and requests them under code 1111 if any
        // are still missing.
        findViewById<Button>(R.id.btn_verify).click {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                jumpToBodyCheck()
            } else {
                PermissionManager.showDialogIfNecessary(
                    this,
                    {
                        jumpToBodyCheck()
                    }, "", getString(R.string.rationale_camera_storage_location_desc), ""
                )
            }
        }
    }

    /**
     * Called only after a successful verification that carried a liveness file path. It reads the
     * SDK's liveness files with the server-supplied videoKey, uploads them with uuid, and then
     * always ends in goBack.
     */
    fun faceImageAndVideo(livenessFilePath: String?, videoKey: String?, uuid:String?) {
        val livenessFileResult =
            megLiveManager?.getLivenessFiles(livenessFilePath, videoKey)
        // Any result code other than 1000, including a null result, skips the upload and goes
        // straight to goBack.
        if (livenessFileResult?.resultCode != 1000) {
            KLog.d(TAG, "code = ${livenessFileResult?.resultCode}")
            goBack()
        } else {
            if (livenessFileResult!!.livenessFiles.isNotEmpty()) {
                val imageList = mutableListOf<String>()
                var video: String? = null
                livenessFileResult.livenessFiles?.forEach {
                    KLog.d(TAG, "path = ${it.path}")
                    // A path containing "image" becomes one base64 entry in imageList. A path
                    // containing "video" becomes the single video string, so a later video file
                    // replaces an earlier one. A path containing both words counts as an image,
                    // because that test runs first.
                    when {
                        it.path.contains("image") -> imageList.add(PicUtil.imgToBase64(it.path))
                        it.path.contains("video") -> {
                            video = FileSaveUtil.encodeBase64File(it.path)
                        }
                    }
                }

                // goBack runs inside the save callback, so the activity stays open until the
                // upload responds.
                viewModel.saveFaceImageAndVideo(FaceImageAndVideoRequest(imageList, video,uuid)) {
                    goBack()
                }
            } else {
                goBack()
            }
        }
    }

    /**
     * For RC_LOGIN with a bean, it starts a login and returns without finishing; the login
     * callbacks decide where to go next. RC_LOGIN without a bean falls through to finish. For
     * RC_DEFAULT and RC_BUSINESS_SERVICES, fcStatus becomes "1" and "login_success" is posted, but
     * only RC_DEFAULT opens FaceCompleteActivity. Every non-returning path finishes with
     * RESULT_OK.
     */
    fun goBack() {
        if (RC_LOGIN == flagStr && faceAuthToLoginBean != null) {
            // isBothLogin is tested before isPwdLogin, so both-login takes priority even when
            // isPwdLogin is true. Its login result is not inspected.
            if (loginViewModel.isBothLogin.value == true) {
                loginViewModel.login(
                    this@FaceAuthActivity,
                    {},
                    {
                    })
            } else if (faceAuthToLoginBean!!.isPwdLogin) {
                loginViewModel.login(
                    this@FaceAuthActivity,
                    {},
                    {
                        // Both the padded and unpadded forms of each code are accepted. "1"/"01"
                        // opens CheckLoginActivity. "5"/"05" first sends a verification code of
                        // the given type and opens GetCodeActivity only from that call's first
                        // callback.
                        if (it?.code == "1" || it?.code == "01") {
                            startActivity<CheckLoginActivity>(
                                "phone" to loginViewModel.phone.value
                            )
                        } else if (it?.code == "5" || it?.code == "05") {
                            //默认密码登录过时
                            loginViewModel.sendVerCodeWithType(
                                {
                                    startActivity<GetCodeActivity>(
                                        "phone" to loginViewModel.phone.value.toString(),
                                        "pwd" to loginViewModel.pwd.value.toString(),
                                        "INTENT_IS_REG_KEY" to "PAGE_TYPE_BOTH",
                                    )
                                },
                                {},
                                "100003"
                            )

                        }

                    })
            } else {
                loginViewModel.login(
                    this@FaceAuthActivity,
                    {},
                    {
                        // On the code-login path, only "5"/"05" is handled. Any other result
                        // leaves the user on this screen.
                        if (it?.code == "5" || it?.code == "05") {
                            startActivity<PasswordReloginActivity>(
                                "phone" to loginViewModel.phone.value.toString(),
                                "INTENT_CODE_KEY" to loginViewModel.code.value.toString()
                            )
                        }
                    })

            }
            return
        } else if (flagStr == RC_DEFAULT || flagStr == RC_BUSINESS_SERVICES) {
            if (flagStr == RC_DEFAULT) {
                startActivity<FaceCompleteActivity>()
            } else if (flagStr == RC_BUSINESS_SERVICES) {
            }
            AppConfig.fcStatus = "1"
            EventBus.getDefault().post("login_success")
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onPreStart() {

    }

    override fun onPreFinish(token: String?, errorCode: Int, errorMessage: String?) {
        // The overlay and loading state are cleared on both outcomes, so the button works again
        // after a failed pre-detect.
        hidePreventClickPage()
        closeLoading()
        // 1000 is the success code here. Detection starts with this activity as callback, and a
        // zero verticalDetectionType is set just before it.
        if (errorCode == 1000) {
            megLiveManager?.verticalDetectionType = 0
            megLiveManager?.startDetectForLivenessFile(this)
        } else {
            showToast(errorMessage)
        }
    }

    /**
     * 开始活体检测结果回调
     */
    override fun onDetectFinish(
        token: String?,
        errorCode: Int,
        errorMessage: String?,
        data: String?,
    ) {
        // This variant has no file info. On 1000 it sends data as the face picture with no file
        // path, so requestVerify skips the liveness upload.
        var newErrMsg = errorMessage
        if (errorCode == 1000) {
            requestVerify(data)
            return
        }

        // Other codes map to a local message chosen by code and SDK message string together. For
        // example, 6000 with "USER_CANCEL" shows the cancel text, while 6000 with an unlisted
        // string shows the SDK text unchanged. 9000 is mapped whatever the message is.
        if (errorCode == 9000) {
            newErrMsg = "操作超时，由于用户在长时间没有进行操作"
        } else if (errorCode == 6000 && "GO_TO_BACKGROUND" == newErrMsg) {
            newErrMsg = "应用退到后台，活体检测失败"
        } else if (errorCode == 6000 && "LIVENESS_FAILURE" == newErrMsg) {
            newErrMsg = "活体失败"
        } else if (errorCode == 6000 && "NO_WRITE_EXTERNAL_STORAGE_PERMISSION" == newErrMsg) {
            newErrMsg = "无法读取写SD卡的权限，请开启权限后重试"
        } else if (errorCode == 6000 && "FACE_INIT_FAIL" == newErrMsg) {
            newErrMsg = "无法启动人脸识别，请稍后重试"
        } else if (errorCode == 6000 && "DEVICE_NOT_SUPPORT" == newErrMsg) {
            newErrMsg = "无法启动相机，请确认摄像头功能完好"
        } else if (errorCode == 6000 && "NO_CAMERA_PERMISSION" == newErrMsg) {
            newErrMsg = "没有打开相机的权限，请开启权限后重试"
        } else if (errorCode == 6000 && "USER_CANCEL" == newErrMsg) {
            newErrMsg = "用户取消"
        } else if (errorCode == 6000 && "NETWORK_ERROR" == newErrMsg) {
            newErrMsg = "连不上互联网，请连接上互联网后重试"
        } else if (errorCode == 6000 && "INVALID_BUNDLE_ID" == newErrMsg) {
            newErrMsg = "连信息验证失败，请重启程序或设备后重试"
        } else if (errorCode == 5000 && "INTERNAL_ERROR" == newErrMsg) {
            newErrMsg = "网络配置错误"
        } else if (errorCode == 5000 && "NETWORK_TIME_OUT" == newErrMsg) {
            newErrMsg = "网络请求超时"
        } else if (errorCode == 4300 && "REQUEST_FREQUENTLY" == newErrMsg) {
            newErrMsg = "同一台设备同时存在多次调用时，第一次调用正常运行，其他次调用返回此类错误"
        } else if (errorCode == 4200 && "MOBILE_PHONE_NOT_SUPPORT" == newErrMsg) {
            newErrMsg = "手机在不支持列表里"
        } else if (errorCode == 4200 && "BIZ_TOKEN_DENIED" == newErrMsg) {
            newErrMsg = "传入的 biz_token 不符合要求"
        }
        showToast(newErrMsg)
    }

    override fun onDetectFinish(
        token: String?,
        errorCode: Int,
        errorMessage: String?,
        data: String?,
        localFileInfo: MegliveLocalFileInfo?,
    ) {
        // Same error mapping as the four-argument variant. The difference is that it forwards
        // localFileInfo's filePath, which lets a successful verification upload the liveness
        // files.
        var newErrMsg = errorMessage
        if (errorCode == 1000) {
            KLog.d(TAG, "onDetectFinish livenessFilePath =" + localFileInfo?.filePath)
            requestVerify(data, localFileInfo?.filePath)
            return
        }
        if (errorCode == 9000) {
            newErrMsg = "操作超时，由于用户在长时间没有进行操作"
        } else if (errorCode == 6000 && "GO_TO_BACKGROUND" == newErrMsg) {
            newErrMsg = "应用退到后台，活体检测失败"
        } else if (errorCode == 6000 && "LIVENESS_FAILURE" == newErrMsg) {
            newErrMsg = "活体失败"
        } else if (errorCode == 6000 && "NO_WRITE_EXTERNAL_STORAGE_PERMISSION" == newErrMsg) {
            newErrMsg = "无法读取写SD卡的权限，请开启权限后重试"
        } else if (errorCode == 6000 && "FACE_INIT_FAIL" == newErrMsg) {
            newErrMsg = "无法启动人脸识别，请稍后重试"
        } else if (errorCode == 6000 && "DEVICE_NOT_SUPPORT" == newErrMsg) {
            newErrMsg = "无法启动相机，请确认摄像头功能完好"
        } else if (errorCode == 6000 && "NO_CAMERA_PERMISSION" == newErrMsg) {
            newErrMsg = "没有打开相机的权限，请开启权限后重试"
        } else if (errorCode == 6000 && "USER_CANCEL" == newErrMsg) {
            newErrMsg = "用户取消"
        } else if (errorCode == 6000 && "NETWORK_ERROR" == newErrMsg) {
            newErrMsg = "连不上互联网，请连接上互联网后重试"
        } else if (errorCode == 6000 && "INVALID_BUNDLE_ID" == newErrMsg) {
            newErrMsg = "连信息验证失败，请重启程序或设备后重试"
        } else if (errorCode == 5000 && "INTERNAL_ERROR" == newErrMsg) {
            newErrMsg = "网络配置错误"
        } else if (errorCode == 5000 && "NETWORK_TIME_OUT" == newErrMsg) {
            newErrMsg = "网络请求超时"
        } else if (errorCode == 4300 && "REQUEST_FREQUENTLY" == newErrMsg) {
            newErrMsg = "同一台设备同时存在多次调用时，第一次调用正常运行，其他次调用返回此类错误"
        } else if (errorCode == 4200 && "MOBILE_PHONE_NOT_SUPPORT" == newErrMsg) {
            newErrMsg = "手机在不支持列表里"
        } else if (errorCode == 4200 && "BIZ_TOKEN_DENIED" == newErrMsg) {
            newErrMsg = "传入的 biz_token 不符合要求"
        }
        showToast(newErrMsg)
    }

    /**
     * EasyPermissions calls this again once every permission requested under code 1111 is granted,
     * which matches the request made below.
     */
    @AfterPermissionGranted(1111)
    private fun jumpToBodyCheck() {

        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        // Network and GPS are checked before permissions. Each failure shows a toast and returns
        // before the overlay appears.
        if (!UNetworkUtils.isConnected(this)) {
            showToast("暂无网络，请连接网络")
            return
        }

        if (!NetworkUtils.isGpsEnabled()) {
            showToast("需要开启定位权限，请您开启定位权限配置！")
            return
        }

        if (EasyPermissions.hasPermissions(this, *perms)) {
            bizToken = null
            // The blocking overlay stays up until pre-detect finishes, the token request fails or
            // no valid location is found, which prevents a second tap from starting another run.
            showPreventClickPage()
            // One fresh location is requested with GPS allowed, and the listener runs on the main
            // looper, so it can touch the UI directly.
            val locationRequest = TencentLocationRequest.create()
                .setInterval(5000L)
                .setAllowGPS(true)
                .setQQ("100000001")
                .setRequestLevel(3)
            val locationManager: TencentLocationManager? = App.getApplication().getLocationManager()
            locationManager?.requestSingleFreshLocation(
                locationRequest,
                object : TencentLocationListener {
                    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
                        // Only ERROR_OK updates the shared location. After an error, a location
                        // stored earlier that still passes isLocation() lets request() go ahead.
                        if (error == TencentLocation.ERROR_OK) AppConfig.mLocation.setLocationData(location)
                        // Guards against touching the UI or starting detection after the activity
                        // has closed while location was pending.
                        if (!isFinishing && !isDestroyed) {
                            if (AppConfig.mLocation.isLocation()) {
                                request()
                            } else {
                                hidePreventClickPage()
                                showToast("获取位置信息失败，请重新获取", CustomToast.ERROR)
                            }
                        }
                    }

                    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
                    }
                },
                Looper.getMainLooper()
            )
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera_storage_location_desc),
                1111,
                *perms
            )
        }
    }


    /**
     * 开始活体检测
     */
    fun request() {

        if (channelNo == CHANNEL_KUANGSHI) {
            if (RC_LOGIN == flagStr) {
                bizToken = faceAuthToLoginBean?.bizToken
                megLiveManager?.preDetect(
                    this,
                    bizToken,
                    "zh",
                    "https://api.megvii.com",
                    this
                )
            } else {
                viewModel.getMegviiAuthToken({
                    bizToken = it?.bizToken
                    Log.d(TAG, "request() called:getMegviiAuthTokenonSuccess")
                    megLiveManager?.preDetect(
                        this,
                        bizToken,
                        "zh",
                        "https://api.megvii.com",
                        this
                    )
                }, {
                    Log.d(TAG, "request() called:onError$it")
                    hidePreventClickPage()
                })
            }

        } else {
            hidePreventClickPage()
            startActivityForResult<EnvironmentCheckActivity>(CODE_FACE)
        }

    }

    /**
     * Maps flagStr to authType: PAYMENTCODE "5", RISK_CONTROL "3", LOGIN "4", TRADING "1",
     * BUSINESS_SERVICES "2". For example, RC_TRADING sends authType "1" through faceVerification.
     * RC_DEFAULT takes a separate faceRecognition call and returns from inside the when. Unknown
     * flags return without a request.
     */
    private fun requestVerify(facePicture: String?, livenessFilePath: String? = null) {
        val authType: String = when (flagStr) {
            RC_PAYMENTCODE -> //开通付款码验证
            {
                "5"
            }
            RC_RISK_CONTROL ->
            {
                "3"
            }
            RC_DEFAULT ->//人脸识别
            {
                // Same fields as the shared request below, but with no authType and no username.
                val request = FaceRecognitionRequest().apply {
                    this.facePicture = facePicture
                    isNew = "1"
                    this.channelNo = this@FaceAuthActivity.channelNo
                    this.bizToken = this@FaceAuthActivity.bizToken
                    payerProvince = AppConfig.mLocation.province
                    payerCity = AppConfig.mLocation.city
                    payerDistrict = AppConfig.mLocation.district
                    payerAddress = AppConfig.mLocation.addrStr
                    // Latitude and longitude are sent as their string form.
                    latitude = AppConfig.mLocation.latitude.toString()
                    longitude = AppConfig.mLocation.longitude.toString()
                }
                viewModel.faceRecognition(request, {
                    // rspCod "00" means success, and anything else shows rspMsg as a toast. The
                    // upload happens only with a non-blank file path, so the
                    // EnvironmentCheckActivity path and the four-argument detection callback go
                    // straight to goBack.
                    if (it?.rspCod == "00") {
                        if (livenessFilePath.isNullOrBlank()) {
                            goBack()
                        } else {
                            faceImageAndVideo(livenessFilePath, it.videoKey,it.uuid)
                        }
                    } else {
                        showToast(it?.rspMsg)
                    }
                }) {

                }
                return
            }
            RC_LOGIN ->     //登录验证使用
            {

                "4"
            }
            RC_TRADING ->     //交易验证使用
            {

                "1"
            }
            RC_BUSINESS_SERVICES -> "2"
            else -> {

                return
            }
        }

        val request = FaceRecognitionRequest().apply {
            this.facePicture = facePicture
            isNew = "1"
            this.channelNo = this@FaceAuthActivity.channelNo
            this.bizToken = this@FaceAuthActivity.bizToken
            payerProvince = AppConfig.mLocation.province
            payerCity = AppConfig.mLocation.city
            payerDistrict = AppConfig.mLocation.district
            payerAddress = AppConfig.mLocation.addrStr
            latitude = AppConfig.mLocation.latitude.toString()
            longitude = AppConfig.mLocation.longitude.toString()
            // username is sent only for login verification, taken from the bean's phone.
            if (RC_LOGIN == flagStr) {
                username = faceAuthToLoginBean?.phone
            }
        }

        // authType is set after the apply block, on the same request object.
        request.authType = authType

        viewModel.faceVerification(request, {
            // Same success handling as the faceRecognition branch: upload the liveness files when
            // a path exists, otherwise go back.
            if (it?.rspCod == "00") {
                if (livenessFilePath.isNullOrBlank()) {
                    goBack()
                } else {
                    faceImageAndVideo(livenessFilePath, it.videoKey,it.uuid)
                }
            } else {
                showToast(it?.rspMsg)
            }
        }) {

        }
    }


    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permanent denial opens the app settings dialog under RC_SETTINGS. Any other denial
        // only shows a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(getString(R.string.rationale_camera_storage_location_desc))
                .setTitle("温馨提示")
                .setNegativeButton("取消")
                .setPositiveButton("前往设置")
                .setRequestCode(Constant.PermissionSelectCode.RC_SETTINGS)
                .build()
                .show()
        } else {
            showToast(getString(R.string.denied_relevant_authority))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful EnvironmentCheckActivity result continues. The base64 photo is used
        // when isBodySuccess is true; otherwise null is sent as the picture. No file path is
        // passed, so no upload follows.
        if (requestCode == CODE_FACE && resultCode == Activity.RESULT_OK) {
            requestVerify(
                if (CollectInfoInstance.getInstance().isBodySuccess) CollectInfoInstance.getInstance().strPhotoBase64 else null
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what drives onPermissionsDenied and the
        // @AfterPermissionGranted rerun of jumpToBodyCheck.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Location updates are stopped through loginViewModel when the activity is destroyed.
        loginViewModel.locationStop()
    }

    fun locationStop() {
    }
}
