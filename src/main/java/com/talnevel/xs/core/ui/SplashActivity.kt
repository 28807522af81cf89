/*
 * Launch screen that decides where the app goes on start: to a bill page from a tapped push, or
 * through privacy consent and an optional update to the guide, login or a token refresh. initView
 * runs first and either consumes a push and finishes, shows the consent dialog, or calls
 * checkVersion when consent was stored earlier. checkVersion picks a channel code, asks the server
 * about updates and passes state 0 or 1 to update, while failures and no-update answers go to
 * consent or handle. The preference "privacy_agreement" is shared by these methods: true, its
 * default, means consent is still pending.
 */
package com.talnevel.xs.core.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.meituan.android.walle.WalleChannelReader
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.CheckAppRequest
import com.talnevel.xs.core.bean.VersionInfo
import com.talnevel.xs.core.bean.VersionRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.receiver.JpushBean
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bill.BillDetailActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.ext.isBlank
import com.talnevel.xs.core.utils.ext.isLogin
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import com.zackratos.ultimatebarx.ultimatebarx.bean.BarConfig
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.Md5CheckResultListener
import listener.UpdateCancelListener
import model.UiConfig
import model.UpdateConfig
import org.jetbrains.anko.startActivity
import org.json.JSONException
import org.json.JSONObject
import update.UpdateAppUtils

class SplashActivity : UenBaseActivity() {

    /**
     * Set to true at the end of update, once the cancel listener has been attached to the updater.
     */
    var hasSetUpdateCancelListener = false
    /**
     * Keys of the notification JSON payload parsed in handleOpenClickPush; n_extras holds the
     * nested object that carries push_type.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isFullScreen = true
        super.onCreate(savedInstanceState)
    }

    override fun bindLayout() = R.layout.activity_splash

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of this screen, including the early finish in initView after a
        // push was handled.
        UpdateAppUtils.deleteInstalledApk()
    }

    /**
     * Created in initView after the push and brought-to-front checks; checkVersion and handle use
     * it, so they must not run before initView has reached that assignment.
     */
    lateinit var viewModel: LoginViewModel

    fun checkVersion() {
        // The channel is read from the installed package by Walle; null or empty falls back to
        // "default", which maps to way "0".
        var chanel = WalleChannelReader.getChannel(App.application);
        KLog.w("UenBaseActivity", "当前渠道信息：$chanel")
        if (chanel.isNullOrEmpty())
            chanel = "default"

        // Maps a store channel to the code sent to the server, for example "huawei" gives "1" and
        // "vivo" gives "5"; any unlisted channel gives "0".
        val way = when (chanel) {
            "xiaomi" -> {
                "3"
            }
            "yingyongbao" -> {
                "2"
            }
            "huawei" -> {
                "1"
            }
            "oppo" -> {
                "4"
            }
            "vivo" -> {
                "5"
            }
            else -> {
                "0"
            }
        }
        // Store channels first ask getCheckStatus whether the update check applies; the default
        // channel "0" skips that call and goes straight to updateVersion.
        when (way) {
            "1", "3", "2", "4", "5" -> {
                viewModel.getCheckStatus(CheckAppRequest(AppConfig.clientVersion, "1", channel = way), { checkStatus ->
                    if (checkStatus?.checkStatus == null || checkStatus?.checkStatus != "1") {
                        // True is the default, so a user who has never answered the dialog gets
                        // it; after Yes the stored value is false and handle runs instead.
                        if (SpHelper.getBoolean("privacy_agreement", true)) {
                            privacyDialog()
                        } else {
                            handle()
                        }
                    } else {
                        viewModel.updateVersion(VersionRequest(AppConfig.clientVersion, "1", "", way),
                                {
                                    // Only states "0", "1" and "2" lead to a next step: 0 and 1
                                    // open the update dialog, 1 as a forced update, and 2
                                    // continues with consent or handle.
                                    when (it?.state) {
                                        "0", "1" -> {
                                            update(it)
                                        }
                                        "2" -> {
                                            if (SpHelper.getBoolean("privacy_agreement", true)) {
                                                privacyDialog()
                                            } else {
                                                handle()
                                            }
                                        }
                                    }
                                }, {
                                    // Failure callback of updateVersion: a failed check does not
                                    // block start, it continues as if no update were needed.
                                    if (SpHelper.getBoolean("privacy_agreement", true)) {
                                        privacyDialog()
                                    } else {
                                        handle()
                                    }
                                }
                        )
                    }

                }, {
                    // A failed getCheckStatus call is treated the same way as a status other than
                    // "1".
                    if (SpHelper.getBoolean("privacy_agreement", true)) {
                        privacyDialog()
                    } else {
                        handle()
                    }

                })

            }
            else -> {
                // The default channel stores app_check_status "1" locally before checking for an
                // update.
                SpHelper.saveValue("app_check_status", "1")
                viewModel.updateVersion(VersionRequest(AppConfig.clientVersion, "1", "", way), {
                    when (it?.state) {
                        "0", "1" -> {
                            update(it)
                        }
                        "2" -> {
                            if (SpHelper.getBoolean("privacy_agreement", true)) {
                                privacyDialog()
                            } else {
                                handle()
                            }
                        }
                    }
                }, {
                    if (SpHelper.getBoolean("privacy_agreement", true)) {
                        privacyDialog()
                    } else {
                        handle()
                    }
                })
            }
        }
    }

    /**
     * Final step of the start flow: marks the Tencent location and map privacy flags as agreed,
     * initialises the SDKs and loads H5 resources, then routes by access token.
     */
    fun handle() {
        Log.i("Splash", "accessToken:***")
        if (!TencentLocationManager.getUserAgreePrivacy()) {// 腾讯定位同意隐私政策
            TencentLocationManager.setUserAgreePrivacy(true)
        }
        if (!TencentMapInitializer.getAgreePrivacy()) { // 腾讯地图同意隐私政策
            TencentMapInitializer.setAgreePrivacy(true)
        }
        App.application.initSdk()
        viewModel.getH5AppResource()
        // Routing runs in a GlobalScope coroutine, so it is not tied to this activity's lifecycle.
        GlobalScope.launch {
            // No token: first launch (guide_splash_once defaults to true) opens GuideActivity,
            // otherwise LoginActivity, and the splash finishes; with a token, the token is
            // refreshed and then getFetchInfo runs, and this method itself does not finish the
            // splash.
            if (AppConfig.accessToken.isBlank()) {
                Log.d("UenBaseActivity", "handle() called:")
                if (SpHelper.getBoolean("guide_splash_once", true)) {
                    startActivity<GuideActivity>()
                } else {
                    startActivity<LoginActivity>() //去登录
                }
                finish()
            } else {
                Log.d("UenBaseActivity", "handle() called:false")
                viewModel.run {
                    refreshToken(this@SplashActivity) { getFetchInfo(this@SplashActivity, {}) }
                }
            }
        }

    }

    /**
     * 处理点击通知打开的推送数据
     * push_type：1-分账提醒 2-交易提醒
     */
    private fun handleOpenClickPush(): Boolean {
        // Returns true when the launch intent carried a push that was consumed, which makes
        // initView finish the splash; false lets the normal start flow continue.
        KLog.d("处理通知数据 ")
        // Push handling applies only to a logged-in user; otherwise the intent is ignored and the
        // splash continues.
        if (!isLogin())return false
        // The payload comes from the intent data URI string or, when that is empty, from the
        // "JMessageExtra" extra.
        var msgContent = intent?.data?.toString()
        KLog.d(msgContent)
        if (TextUtils.isEmpty(msgContent) && intent.extras != null) {
            msgContent = intent?.extras?.getString("JMessageExtra")
        }
        KLog.d("msg content is $msgContent")
        if (TextUtils.isEmpty(msgContent)) {
            return false
        }

        var msgId = ""
        var which = -1
        var title = ""
        var content = ""
        var extras = ""
        try {
            val contentJson = JSONObject(msgContent)
            msgId = contentJson.optString(KEY_MSGID)
            which = contentJson.optInt(KEY_WHICH_PUSH_SDK)
            title = contentJson.optString(KEY_TITLE)
            content = contentJson.optString(KEY_CONTENT)
            extras = contentJson.optString(KEY_EXTRAS)
            // n_extras is read twice: once as a raw string for Gson, and once as an object to get
            // push_type. If it is missing or not an object, this throws and ends up in the
            // JSONException catch, and the method returns false.
            val jsonObject = contentJson.getJSONObject(KEY_EXTRAS)
            val pushType = jsonObject.getString("push_type")
            // push_type "1" and "2" open BillDetailActivity with type and tradeNo from the extras;
            // other types open nothing, and the method still returns true.
            when(pushType){
                "1",//分账提醒
                "2"//交易提醒
                ->{
                    try {
                        val jPushBean = Gson().fromJson(extras,JpushBean::class.java)
                        startActivity<BillDetailActivity>("type" to jPushBean.type ,"tradeNo" to jPushBean.tradeNo)
                    } catch (e:Exception) {
                        KLog.e(e.toString())
                    }
                }
                else ->{
                    //其他类型的通知不做处理
                }
            }
        } catch (e: JSONException) {
            KLog.e("parse notification error")
            return false
        }
        // Reached whenever the JSON parsed and push_type was present, whatever its value.
        return true
    }

    override fun initView() {
        hideTitle()
        // Also finishes when FLAG_ACTIVITY_BROUGHT_TO_FRONT is set, i.e. an existing task was
        // brought forward; the bitwise AND is non-zero only if that bit is on. In both cases
        // viewModel stays uninitialised.
        if (handleOpenClickPush() || intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {//防止重复
            finish()
            return
        }

        // Calling create on the factory directly builds a new instance that is not kept in this
        // activity's ViewModelStore.
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LoginViewModel::class.java)
        UltimateBarX.get(this)
                .transparent()
                .applyNavigationBar()
        UltimateBarX
                .get(this)
                .config(BarConfig.newInstance()
                        .fitWindow(false)//false:不陷入状态栏；true:陷入状态栏
                        .colorRes(R.color.white)//状态栏设置颜色
                        .light(true))///状态栏颜色偏深色
                .applyStatusBar()

        // Tapping the top image skips the rest of the flow and opens login.
        iv_top.click {
            startActivity<LoginActivity>()
            finish()
        }

        // Pending consent shows the dialog; otherwise an online device checks the version, and an
        // offline one waits 3000 ms and opens login without the update check or handle.
        if (SpHelper.getBoolean("privacy_agreement", true)) {
            privacyDialog()
        } else {
            TencentMapInitializer.setAgreePrivacy(true)
            if (UNetworkUtils.isConnected(App.application))
                checkVersion()
            else
                iv_top.postDelayed({
                    startActivity<LoginActivity>()
                    finish()
                }, 3000)
        }
    }

    /**
     * Consent dialog; the two links open the privacy and service agreements in CommonWebActivity
     * while the dialog stays open.
     */
    fun privacyDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_privacy_policy,
                flag = false,
                flag1 = false)
                .handle { dialog, view ->
                    view.findViewById<TextView>(R.id.tv_privacy_agreement).click {
                        startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.USERSERVICEPRIVAC),
                                "show_title_bar" to true, "SHOW_TITLE_CONTENT" to getString(R.string.app_policy))
                    }
                    view.findViewById<TextView>(R.id.tv_service_agreement).click {
                        startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.USERSERVICEAGREEMENT),
                                "show_title_bar" to true, "SHOW_TITLE_CONTENT" to "账号注册及服务协议")
                    }
                    // Declining closes the dialog and the splash without storing anything, so the
                    // dialog shows again on the next launch.
                    view.findViewById<Button>(R.id.btn_no).click {
                        dialog.dismiss()
                        finish()
                    }
                    // Accepting stores false under privacy_agreement, sets both Tencent privacy
                    // flags and starts checkVersion, which reaches handle or update.
                    view.findViewById<Button>(R.id.btn_yes).click {
                        dialog.dismiss()
                        SpHelper.saveValue("privacy_agreement", false)
                        TencentMapInitializer.setAgreePrivacy(true)
                        TencentLocationManager.setUserAgreePrivacy(true)
                        checkVersion()
                    }
                }
                .show()
    }

    /**
     * Shows the update dialog for a VersionInfo whose state is "0" (optional) or "1" (forced);
     * returns at once if the activity is already finishing or destroyed, since a network callback
     * can arrive after the user left.
     */
    fun update(it: VersionInfo?) {
        if (isDestroyed) return
        if (isFinishing) return
        Log.i("Splash", "update")
        val uiConfig = UiConfig()
        uiConfig.uiType = "CUSTOM"
        uiConfig.customLayoutId = R.layout.view_update_dialog_custom//指定更新弹窗
        uiConfig.cancelBtnText = "以后再说"
        uiConfig.updateBtnText = "立即体验"
        val updateConfig = UpdateConfig()
        updateConfig.force = it?.state == "1" //是否是强制升级
        updateConfig.needCheckMd5 = true
        updateConfig.isShowNotification = true
        updateConfig.notifyImgRes = R.drawable.ic_wfm_login_logo
        // The apk is saved in the "apk" folder of the app's external files directory, named "xs_"
        // followed by phoneVersion.
        updateConfig.apkSavePath = getExternalFilesDir("apk").absolutePath
        updateConfig.apkSaveName = "xs_${it?.phoneVersion}"
        val versionDetail = it?.versionDetail  //版本说明
        var versionNotes = ""
        if (versionDetail != null) versionNotes = versionDetail
        val builder = UpdateAppUtils.getInstance()
        // A missing download URL is passed on as an empty string.
        builder.apkUrl(it?.downLoadUrl ?: "")//地址
        builder.updateTitle("发现新版本V${it?.phoneVersion}") //标题
        builder.updateContent(versionNotes) //版本说明
        builder.updateConfig(updateConfig)
        builder.uiConfig(uiConfig)
        // Cancelling the dialog continues the start flow the same way as when no update is needed.
        builder.setUpdateCancelListener(
                object : UpdateCancelListener {
                    override fun cancel() {
                        Log.i("Splash", "cancel")
                        if (SpHelper.getBoolean("privacy_agreement", true)) {
                            privacyDialog()
                        } else {
                            handle()
                        }

                    }
                })
        // When the downloaded file fails the MD5 check, a toast is shown and the splash finishes
        // after 500 ms; a passing check changes nothing here.
        builder.setMd5CheckResultListener(object : Md5CheckResultListener {
            override fun onResult(result: Boolean) {
                if (!result) {
                    val handler = Handler()
                    handler.postDelayed({
                        showToast("下载文件签名不一致")
                        finish()
                    }, 500)
                }

            }
        })
        builder.update()
        hasSetUpdateCancelListener = true
        // With consent already stored, the SDKs are initialised here because on this path handle
        // is reached only through the cancel listener.
        if (!SpHelper.getBoolean("privacy_agreement", true)) {
            App.application.initSdk()
        }

    }
}
