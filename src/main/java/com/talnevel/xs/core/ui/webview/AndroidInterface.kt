/*
 * Bridges a web page to native code: an instance is exposed to JavaScript, and each
 * @JavascriptInterface method parses the page's JSON argument with JSONObject or Gson, then reads
 * app-wide values from AppConfig or drives the hosting BaseWebActivity. Results reach the page in
 * two ways: as return values (plain strings, or Gson-serialized WebBaseBean wrappers), or, for
 * share actions, by loading a javascript: URL that calls a page function. Saving or sharing an
 * image first checks write-storage permission; when it is missing, the caller either hands the
 * work to PermissionManager as a callback or requests the permission through EasyPermissions with
 * RC_STORAGE. Bridge calls arrive on a background thread, so view work is posted with
 * runOnUiThread.
 */
package com.talnevel.xs.core.ui.webview

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dmcbig.mediapicker.PermissionManager
import com.google.gson.Gson
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.ScanCodeResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.RepoRepository
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.base.BaseWebActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity
import com.talnevel.xs.core.ui.share.AliShareManager
import com.talnevel.xs.core.ui.share.SharePlatform
import com.talnevel.xs.core.ui.share.WeChatShareManager
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PackageUtils
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.PlatformUtils
import com.talnevel.xs.core.utils.ext.asyncWithLoading
import com.talnevel.xs.core.utils.ext.callCustomerService
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.decryptString
import com.talnevel.xs.core.utils.ext.doInBackground
import com.talnevel.xs.core.utils.ext.getUserPhone
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.yuyh.library.utils.Utils
import com.zd.wfm.R

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.uiThread
import org.json.JSONObject

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class AndroidInterface(activity: BaseWebActivity) {
    /**
     * Set once in init; the bridge methods reach the host page through this reference, and the
     * `!!` uses assume it is still set.
     */
    var activity: BaseWebActivity? = null
    private val repoRepository = RepoRepository()
    private val gson = Gson()
    val TAG = "AndroidInterface"

    private var codeBean: ScanCodeResponse? = null

    private var callBack: String = ""

    companion object {
        const val RC_STORAGE = 1000
        const val RC_CAMERA_SETTINGS = 1002
    }

    init {
        this.activity = activity
        // 后台轮询，直到页面关闭
        doInBackground {
            while (true) {
                if (activity.isFinishing) {
                    break
                }
            }
        }
    }

    /**
     * 保存图片
     */
    fun saveImage(base64: String) {
        // Not exposed to JavaScript; the share dialog's buttons call it. With permission it saves
        // at once, otherwise saveImageImpl is passed to PermissionManager as the action to run.
        if (EasyPermissions.hasPermissions(
                activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            saveImageImpl(base64)
        } else {
            PermissionManager.showDialogIfNecessary(
                activity, { saveImageImpl(base64) },
                "", activity?.getString(R.string.rationale_write_storage_desc), ""
            )
        }
    }

    /**
     * 保存图片
     */
    fun saveImageImpl(base64: String) {
        // Checks again because it can also run as PermissionManager's callback; without the
        // permission it asks EasyPermissions with RC_STORAGE and saves nothing.
        if (EasyPermissions.hasPermissions(
                activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            KLog.d(TAG, "saveImage $base64")
            showToast("正在保存图片...")
            // Decoding and writing run on doAsync's background thread, and the toast is posted
            // back with uiThread. Success is judged only by a non-blank returned path, so a base64
            // string that fails to decode leaves path as "" and shows the failure toast.
            doAsync {
                var path = ""
                val bitmap = PicUtil.base64ToBitmap(base64)
                if (bitmap != null) {
                    path = PicUtil.saveImageToGallery1(App.application, bitmap)
                }
                // The decoded bitmap is not used after saving, so its memory is released here.
                if (null != bitmap && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                uiThread {
                    showToast(if (!path.isBlank()) "图片保存成功" else "图片保存失败")
                }
            }
        } else {
            activity?.let {
                EasyPermissions.requestPermissions(
                    it, it.getString(R.string.rationale_write_storage), RC_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Returns the value as text through a string template, or null when the key is absent. For
     * example {"type":3} gives "3", and an explicit JSON null gives the string "null", because
     * has() is true for it and get() returns JSONObject.NULL.
     */
    private fun jsonHas(json: JSONObject, str: String): String? {
        return if (json.has(str)) "${json.get(str)}" else null
    }

    /**
     * 唤起原生界面
     * 1001 首页
     * 3003 豆小妈
     * 3001 重置交易密码
     */
    @Keep
    @JavascriptInterface
    fun jumpToNative(str: String): String {
        KLog.d(TAG, "str = $str")
        // JSONObject.get throws JSONException when "id" is missing or str is not JSON, so the
        // exception goes back to the bridge call.
        val id = JSONObject(str).get("id")
        var targetId = id?.toString()
        var userId: String
        // An id such as "3001+42" is split at '+': "3001" chooses the screen and "42" is only
        // logged.
        if (targetId != null && targetId.contains("+")) {
            val split = targetId.split("+")
            targetId = split[0]
            userId = split[1]
            KLog.d("jumpToNative targetId $targetId userId $userId")
        }
        // Ids not listed here do nothing, and the method returns "" in every case. "1001" also
        // finishes the current page after starting MainActivity.
        when (targetId) {
            "1001" -> {
                activity?.startActivity<MainActivity>()
                activity?.finish()
            }
            "3001" -> {
                activity?.startActivity<SetNewPayPasswordActivity>()
            }
            "3003" -> {
                activity?.startActivity<DuXiaoMaActivity>()
            }
        }
        return ""
    }

    /**
     * 打开浏览器
     */
    @Keep
    @JavascriptInterface
    fun jumpToBrowser(url: String) {
        // Expects {"url": "..."}; getString throws when the key is absent.
        val targetUrl = JSONObject(url).getString("url")
        Log.d(TAG, "jumpToBrowser() called with: url = $url")
        openBrowser(activity!!, targetUrl)
    }

    @Keep
    @JavascriptInterface
    fun webToLogin() {
        KLog.d(TAG, "webToLogin-----")
        activity?.webToLogin()
    }

    @Keep
    @JavascriptInterface
    fun disableGes() {
        KLog.d(TAG, "disableGes ---")
        activity?.disableGes()
    }

    @Keep
    @JavascriptInterface
    fun enableGes() {
        KLog.d(TAG, "enableGes ---")
        activity?.enableGes()
    }

    /**
     * 页面返回上一步
     */
    @Keep
    @JavascriptInterface
    fun goBack() {
        activity?.finish()
    }

    /**
     * 清空Wb缓存
     */
    @Keep
    @JavascriptInterface
    fun clearWebViewCache() {
        // The host's cache clearing is posted to the UI thread, because this bridge method runs on
        // a background thread.
        activity?.runOnUiThread { activity?.clearWebViewCache() }
    }

    /**
     * 关闭当前页面
     */
    @Keep
    @JavascriptInterface
    fun finishActivity() {
        activity?.finish()
        KLog.i(TAG, "finishActivity")
    }

    @Keep
    @JavascriptInterface
    fun getClientInfo(): String {
        KLog.d(TAG, "getClientInfo ---")
        val clientVersion = AppConfig.clientVersion
        val clientName = AppConfig.clientName
        val uuid = Utils.getUDID(App.application)
        val webClientInfo = WebClientInfo(clientVersion, "Android", clientName, uuid)
        // The page receives JSON in which WebBaseBean.data holds the client version, the fixed
        // platform "Android", the client name and the device id from Utils.getUDID.
        return gson.toJson(WebBaseBean(data = webClientInfo))
    }

    @Keep
    @JavascriptInterface
    fun getAppToken(): String {
        return AppConfig.accessToken
    }

    @Keep
    @JavascriptInterface
    fun megFaceAuth() {
        activity?.megFaceAuth()
    }

    /**
     * 判断是否已安装XSF应用
     */
    @Keep
    @JavascriptInterface
    fun isAppXsfInstall(): Boolean {
        // Reports only whether PackageUtils finds that package installed.
        return PackageUtils.checkApkExist(App.application, "com.sxypay.sxyapp")
    }

    @Keep
    @JavascriptInterface
    fun getLocationInfo(): String {
        return ""
    }

    /**
     * 标记已打开XSF支付
     */
    @Keep
    @JavascriptInterface
    fun isOpenXSFPay() {
        // Only records the flag on the host activity; nothing else happens here.
        activity?.openXsf = true
        Log.d(TAG, "isOpenXSFPay() called${activity?.openXsf}")
    }

    @Keep
    @JavascriptInterface
    fun getAppTokenJson(): String {
        // Same token as getAppToken, but wrapped in WebTokenBean and WebBaseBean so the page gets
        // JSON instead of a raw string.
        return gson.toJson(WebBaseBean(data = WebTokenBean(AppConfig.accessToken)))
    }

    @Keep
    @JavascriptInterface
    fun getUserName(): String {
        return getUserPhone()
    }

    /**
     * 获取当前手机用户信息
     */
    @Keep
    @JavascriptInterface
    fun getUserInfo(): String {
        KLog.d(TAG, "getUserInfo ---${AppConfig.userId}")
        // The stored real name is decrypted with decryptString. It stays null when nothing is
        // stored, and Gson by default leaves null fields out of the output.
        val realName = AppConfig.userReallyName?.decryptString()
        val webUserInfo = WebUserInfo(
            AppConfig.userId,
            realName,
            SpHelper.getString("user_phone"), AppConfig.shopName
        )
        return gson.toJson(WebBaseBean(data = webUserInfo))
    }

    /**
     * 获取当前城市
     */
    @Keep
    @JavascriptInterface
    fun getCity(): String {
        KLog.i(TAG, "AppConfig.mLocation.city=${AppConfig.mLocation.city}")
        val city = AppConfig.mLocation.city
        // Null and empty cities both become "", so the page never receives null.
        return if (city.isNullOrEmpty())
            ""
        else
            city
    }

    @Keep
    @JavascriptInterface
    fun getAppKey(): String {
        return AppConfig.appKey
    }

    data class UrlBean(val url: String)

    /**
     * webview的上传图片回掉
     */
    @Keep
    @JavascriptInterface
    fun uploadPic(jsonInfo: String) {
        KLog.e(TAG, "jsonInfo = $jsonInfo")
        val jsonStr = JSONObject(jsonInfo)
        /**
         * "type" is forwarded as the request id and "imgType" as the source type. Either is null
         * when its key is absent, and the host handles both on the UI thread.
         */
        val requestId = jsonHas(jsonStr, "type")
        val sourceType = jsonHas(jsonStr, "imgType")
        activity?.runOnUiThread { activity?.uploadPic(requestId, sourceType) }
    }

    /**
     * 调用拨打电话的能力
     */
    @Keep
    @JavascriptInterface
    fun dialPhone(jsonInfo: String) {
        KLog.d(TAG, "jsonInfo = $jsonInfo")
        val jsonStr = JSONObject(jsonInfo)
        // get throws if "phone" is missing. The value is turned into a string, so a numeric phone
        // such as 123 arrives as "123".
        val phone = jsonStr.get("phone").toString()
        activity?.let { aty ->
            aty.runOnUiThread {
                activity?.callCustomerService(phone)
            }
        }
    }

    /**
     * 打开原生WebView页面
     */
    @Keep
    @JavascriptInterface
    fun openNativeWeb(jsonInfo: String) {
        KLog.e(TAG, "jsonInfo1 = $jsonInfo")
        val jsonStr = JSONObject(jsonInfo)
        val title = jsonHas(jsonStr, "title")
        val url = jsonHas(jsonStr, "url")
        val haveNavTitle = jsonHas(jsonStr, "haveNavTitle")
        // url and title may be null when absent. The title bar is shown only when haveNavTitle
        // reads "true", which jsonHas produces for both the JSON boolean true and the string
        // "true".
        activity?.startActivity<CommonWebActivity>(
            "url" to url,
            "show_title_bar" to ("true" == haveNavTitle),
            "SHOW_TITLE_CONTENT" to title
        )
    }

    @AfterPermissionGranted(RC_STORAGE)
    @Keep
    @JavascriptInterface
    fun shareBox(base: String) {
        KLog.d(TAG, base)
        // Gson maps the whole argument onto WebShareBean. For type "1", src is a base64 image
        // decoded once here, and the dialog's buttons reuse that bitmap.
        val data = gson.fromJson(base, WebShareBean::class.java)
        var bitmap : Bitmap? = null
        if (data.type == "1") {
            bitmap = PicUtil.base64ToBitmap(data.src)
        }
        // Kept for the copy-link button.
        val orderUrl = data.url
        // a page calls this on its JavaBridge thread: the dialog is built on the UI thread
        activity?.runOnUiThread { BottomDialog(activity!!, R.layout.dialog_share).handle{ dialog, contentView ->
            val src = contentView.findViewById<ImageView>(R.id.iv_src)
            // The preview image is filled in only for type "1" with a decoded bitmap.
            if (bitmap != null) {
                if (data.type == "1")
                    src.setImageBitmap(bitmap)
            }
            contentView.findViewById<TextView>(R.id.tvCancel).click {
                dialog.dismiss()
            }

            // Saving starts and then window.<callback>() is called in the page right away;
            // saveImageImpl works asynchronously, so the callback does not wait for the file to be
            // written.
            contentView.findViewById<View>(R.id.ll_share_pic).click {
                if (data.type == "1") {
                    saveImage(data.src)
                }
                activity?.loadUrl("javascript:window.${data.callback}()")
                dialog.dismiss()
            }

            // Without the client installed it toasts and closes. Otherwise the share runs directly
            // or as PermissionManager's callback, and the dialog is dismissed in both cases.
            contentView.findViewById<View>(R.id.ll_share_wechat).click {
                if (!PlatformUtils.isWXClientAvailable(activity!!)) {
                    showToast("请先安装微信客户端")
                    dialog.dismiss()
                    return@click
                }
                val wechatShare =
                    WeChatShareManager(activity, activity?.getString(R.string.wx_app_id))
                Log.d(TAG, "shareBox() calledWeChatShareManager")
                if (EasyPermissions.hasPermissions(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    Log.d(TAG, "shareBox() wechatShareImpl")
                    wechatShareImpl(wechatShare, data, bitmap)
                } else {
                    PermissionManager.showDialogIfNecessary(
                        activity, {
                            wechatShareImpl(
                                wechatShare, data, bitmap
                            )
                        }, "", activity?.getString(R.string.rationale_write_storage_desc), ""
                    )
                }
                dialog.dismiss()
            }

            // Only type "1" has a decoded bitmap, so only then is it passed to aliShareImpl; other
            // types just close the dialog.
            contentView.findViewById<View>(R.id.ll_share_ali).click {
                if (data.type == "1") {
                    aliShareImpl(AliShareManager(activity, activity?.getString(R.string.ali_app_id)), data, bitmap)
                }
                dialog.dismiss()
            }

            // Same flow as the button above, except that it calls wechatShareImplV2.
            contentView.findViewById<View>(R.id.ll_share_pyq).click {
                if (!PlatformUtils.isWXClientAvailable(activity!!)) {
                    showToast("请先安装微信客户端")
                    dialog.dismiss()
                    return@click
                }
                val wechatShare =
                    WeChatShareManager(activity, activity?.getString(R.string.wx_app_id))
                if (EasyPermissions.hasPermissions(
                        activity!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    wechatShareImplV2(wechatShare, data, bitmap)
                } else {
                    PermissionManager.showDialogIfNecessary(
                        activity, {
                            wechatShareImplV2(
                                wechatShare, data, bitmap
                            )
                        }, "", activity?.getString(R.string.rationale_write_storage_desc), ""
                    )
                }
                dialog.dismiss()
            }

            val llShareLink = contentView.findViewById<View>(R.id.ll_share_link)
            val llShareF2f = contentView.findViewById<View>(R.id.ll_share_f2f)
            // Copies the share URL to the clipboard as plain text labelled "Label".
            llShareLink.click {
                val clipboardManager = activity!!.getSystemService(
                    Context.CLIPBOARD_SERVICE
                ) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", orderUrl)
                clipboardManager.setPrimaryClip(clipData)
                showToast("复制成功")
                dialog.dismiss()
            }
            llShareF2f.click {
                saveImage(data.src)
                activity?.loadUrl("javascript:window.${data.callback}(test)")
                dialog.dismiss()
            }
            if (data.type == "1") {
                llShareF2f.hide()
                llShareLink.show()
            } else {
                llShareF2f.hide()
                llShareLink.show()
            }
        }.show() }
    }

    /**
     * 分享
     */
    fun wechatShareImpl(weChatShare: WeChatShareManager, data: WebShareBean, bitmap: Bitmap?) {
        // The bitmap argument is not used here. Glide loads iconUrl as a bitmap inside
        // asyncWithLoading, converts it to bytes for the thumbnail, and shares data.url with its
        // title and subtitle to SharePlatform.WECHAT. If the icon fails to load, onResourceReady
        // never runs and nothing is shared.
        if (EasyPermissions.hasPermissions(
                activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            asyncWithLoading {
                Glide.with(App.application).asBitmap().load(data.iconUrl)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            weChatShare.shareWebPage(
                                data.url,
                                PicUtil.Bitmap2Bytes(resource),
                                data.title,
                                data.subtitle,
                                SharePlatform.WECHAT,
                                null
                            )
                        }

                    })
            }
        } else {
            activity?.let {
                EasyPermissions.requestPermissions(
                    it, it.getString(R.string.rationale_write_storage), RC_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * Identical to wechatShareImpl except that the target is SharePlatform.WECHATMOMENT.
     */
    fun wechatShareImplV2(weChatShare: WeChatShareManager, data: WebShareBean, bitmap: Bitmap?) {
        if (EasyPermissions.hasPermissions(
                activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            asyncWithLoading {
                Glide.with(App.application).asBitmap().load(data.iconUrl)
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            weChatShare.shareWebPage(
                                data.url,
                                PicUtil.Bitmap2Bytes(resource),
                                data.title,
                                data.subtitle,
                                SharePlatform.WECHATMOMENT,
                                null
                            )
                        }
                    })
            }
        } else {
            activity?.let {
                EasyPermissions.requestPermissions(
                    it, it.getString(R.string.rationale_write_storage), RC_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 分享
     */
    fun aliShareImpl(aliShare: AliShareManager, data: WebShareBean, bitmap: Bitmap?) {
        // Shares the bitmap already decoded by shareBox together with its title and subtitle.
        // shareBox calls this only for type "1", so the bitmap is the decoded src.
        if (EasyPermissions.hasPermissions(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            aliShare.shareImage(bitmap, data.title, data.subtitle, SharePlatform.ALI, null)
        } else {
            activity?.let {
                EasyPermissions.requestPermissions(
                    it, it.getString(R.string.rationale_write_storage), RC_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds an ACTION_VIEW intent for the URL and opens a chooser only when some installed
     * activity resolves it. Otherwise the user gets a toast and nothing is launched.
     */
    fun openBrowser(context: Context, url: String?) {
        Log.d(TAG, "openBrowser() called with: context = $context, url = $url")
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context.packageManager) != null) {
            intent.resolveActivity(context.packageManager)
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            showToast("链接错误或无浏览器")
        }
    }
}
