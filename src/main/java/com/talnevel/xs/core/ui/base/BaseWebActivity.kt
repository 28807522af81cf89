/*
 * Hosts a web page in an AgentWeb WebView and acts as the native side of that page. It shows the
 * page, handles its requests for photos, identity and bank card scans, liveness face checks and
 * logout, and sends results back by calling named JavaScript functions. Subclasses supply url.
 * initView builds the WebView, then initDownloadH5Resource installs a WebViewClient that serves
 * matching files from app storage. Photo flows start in uploadPic, which stores type and imgType
 * for take and onActivityResult to read, and the face flow runs megFaceAuth, jumpToBodyCheck,
 * request, onPreFinish, onDetectFinish, requestVerify and faceImageAndVideo in that order.
 * mainHandler carries posted work and is emptied in onDestroy.
 */
package com.talnevel.xs.core.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.dmcbig.mediapicker.PermissionManager
import com.dmcbig.mediapicker.entity.Media
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.megvii.demo.encapsulation.IdCardDetectManager
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile
import com.megvii.meglive_sdk.listener.MegliveLocalFileInfo
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.talnevel.camera.BankCardCameraActivity
import com.talnevel.camera.CameraResult
import com.talnevel.utilslib.image.compress.RxCompress
import com.talnevel.utilslib.tools.UNetworkUtils
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.FaceImageAndVideoRequest
import com.talnevel.xs.core.bean.FaceRecognitionRequest
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.config.Constant
import com.talnevel.xs.core.data.DataCacheManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.auth.AuthViewModel
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.LoginViewModel
import com.talnevel.xs.core.utils.BitmapUtil
import com.talnevel.xs.core.utils.FileSaveUtil
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.PicUtil
import com.talnevel.xs.core.utils.ToolsUtils
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.WebLayout
import com.yuyh.library.utils.AndroidWorkaround
import com.yuyh.library.utils.network.NetworkUtils
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.file.Files
import java.nio.file.Paths

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseWebActivity : UenBaseActivity(), EasyPermissions.PermissionCallbacks, PreCallback, DetectCallbackWithFile {

    /**
     * When this is true at the next onResume, the page's orderPayStatusCallback is called once and
     * the flag is reset to false. It is nullable, so it is compared with == true.
     */
    var  openXsf:Boolean? = false

    //是否展示自定义TitleBar
    var showTitleBar:Boolean? = false
    /**
     * Text shown in the custom title bar. initView reads it from the KEY_SHOW_TITLE_CONTENT extra,
     * and it is empty when the extra is absent.
     */
    var showTitleContent:String = ""
    override fun bindLayout(): Int {
        return R.layout.webview_activity_base
    }

    /**
     * Set by webToLogin while a logout call is in flight, so repeated calls during that time are
     * dropped. Both the success and the failure callbacks reset it.
     */
    var isLogouting: Boolean = false


    /**
     * Address supplied by the subclass. initView loads it once through AgentWeb's go, so it must
     * be available by the time initView runs.
     */
    abstract val url: String

    var agentWeb: AgentWeb? = null
    /**
     * File Uri that openCamera hands to the camera. onActivityResult reads it back for request
     * code 514, and if it is null there the upload fails with a toast.
     */
    private var imageUri: Uri? = null
    /**
     * Set by uploadPic to the source take should use: "album" opens the picker, "camera" runs one
     * of the camera flows, and any other value makes take do nothing.
     */
    private var type: String? = null
    /**
     * Also set by uploadPic. "2" and "3" choose the identity card scanner (configured with 1 and 2
     * respectively), "4" the bank card camera, and any other value the plain system camera.
     */
    private var imgType: String? = null
    /**
     * File names whose requests webViewClient answers from the app's assets/fonts folder instead
     * of the network. Matching uses only the last path segment, so a file of that name matches
     * under any host or directory.
     */
    private val filterSource = arrayOf(ROBOTO_MEDIUM_TTF, HANSANS_Regular_OTF)

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // Cancelling the handler makes the WebView stop loading a page whose certificate
            // failed, so such pages end as load errors instead of proceeding.
            handler?.cancel()
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // A null request gives the text "null" here, whose last segment cannot match a font
            // name, so the call falls through to super.
            val url = request?.url.toString()
            val parse = Uri.parse(url)
            val path = parse?.path
            val fileName = path?.split("/")?.lastOrNull() ?: ""
            KLog.d(TAG, " url: ${url} path：${fileName}")
            return if (filterSource.contains(fileName)) {
                // If checkLocalWebResourceResponse returns null because the asset is missing, the
                // WebView fetches the resource from the network as usual.
                checkLocalWebResourceResponse(parse)
            } else {
                super.shouldInterceptRequest(view, request)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            KLog.d(TAG, "BaseWebActivity onPageStarted: $url ")
        }
    }

    private val webChromeClient = object : WebChromeClient() {
    // The page's own title fills the title text only when the custom title bar is off. When it is
    // on, the title set from the intent extra in initView is kept.
    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        if (showTitleBar == false) {
            setTitleText(title)
        }
    }


        override fun onProgressChanged(view: WebView, newProgress: Int) {
        }
    }

    /**
     * Builds a response for a font request from assets/fonts/<last path segment>, with a MIME type
     * taken from the path's extension and CORS headers attached. Any failure, including a missing
     * asset, returns null.
     */
    private fun checkLocalWebResourceResponse(uri: Uri): WebResourceResponse? {
        var uri_path = uri.path ?: ""
        if (uri_path.isNotEmpty()) {
            // Drops the leading "/", so "/fonts/Roboto-Medium.ttf" becomes
            // "fonts/Roboto-Medium.ttf". The result is used only for the log line and the
            // extension lookup.
            uri_path = uri_path.substring(1)
        }

        var localWebResourceResponse: WebResourceResponse? = null
        try {
            val fileName = uri.path?.split("/")?.lastOrNull() ?: ""
            val inputStream = assets.open("fonts/${fileName}")
            KLog.d(TAG, uri_path)
            val mimeTypeMap = MimeTypeMap.getSingleton()
            // The extension is everything after the first dot, so "fonts/Roboto-Medium.ttf" gives
            // "ttf". MimeTypeMap returns null for an extension it does not know, and the response
            // is then built with a null MIME type.
            val mineType =
                mimeTypeMap.getMimeTypeFromExtension(uri_path.substring(uri_path.indexOf(".") + 1))
            val headers = HashMap<String, String>()
            // Font loads through CSS @font-face are subject to CORS, so these headers let a page
            // from any origin accept the font.
            headers["Access-Control-Allow-Origin"] = "*"
            headers["Access-Control-Allow-Headers"] = "Content-Type"
            localWebResourceResponse = WebResourceResponse(
                mineType,
                "",
                HttpURLConnection.HTTP_OK,
                "ok",
                headers,
                inputStream
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return localWebResourceResponse

    }
    companion object {
        /**
         * Intent extra whose value, if non-empty, is appended to the user agent as
         * authCode=<value>/ in initView.
         */
        const val KEY_EXTRA_USERAGENT = "extra_useragent"
        const val ROBOTO_MEDIUM_TTF = "Roboto-Medium.ttf"
        const val HANSANS_Regular_OTF = "SourceHanSansCN-Regular.otf"
        const val KEY_SHOW_TITLE_CONTENT = "SHOW_TITLE_CONTENT"
        const val KEY_SHOW_TITLE_BAR = "show_title_bar"
        const val TAG = "BaseWebActivity"

        /**
         * Intent extra read on every key press in onKeyDown. When it is true, Back finishes the
         * activity instead of being passed to the page.
         */
        const val KEY_FINISH_ON_BACK = "finish_on_back"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidWorkaround.assistActivity(findViewById<FrameLayout>(R.id.fl_content_base_ui))
    }

    /**
     * Runs in this order: the title bar choice is read, AgentWeb is built and starts loading url,
     * the user agent and settings are changed, and finally initDownloadH5Resource sets the
     * WebView's client.
     */
    override fun initView() {

        KLog.d("url---$url")
        showTitleBar = intent?.getBooleanExtra(KEY_SHOW_TITLE_BAR, false)
        showTitleContent = intent?.getStringExtra(KEY_SHOW_TITLE_CONTENT) ?: ""
        // With the custom bar on, the intent's text becomes the title. With it off, the bar is
        // hidden and ImmersionBar makes the status bar transparent with dark icons while the
        // content still fits the system windows.
        if (showTitleBar == true) {
            setTitleText(showTitleContent)
        }else{
            hideTitle()
            ImmersionBar.with(this)
                .transparentBar()
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init()
        }

        // LayoutParams(-1, -1) is MATCH_PARENT in both directions, and go(url) starts the first
        // load.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.llContainer), LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(takeColor(this, R.color.mainColor), 1)
            .setWebChromeClient(webChromeClient)
            .setWebViewClient(webViewClient)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebLayout(WebLayout(this))
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
        val intent = intent
        var authCode: String? = ""
        if (intent != null) {
            authCode = intent.getStringExtra(KEY_EXTRA_USERAGENT)
        }
        val webSettings = agentWeb?.webCreator?.webView?.settings
        val userAgent = agentWeb?.webCreator?.webView?.settings?.userAgentString //以前的webview的userAgent
        // TextUtils.isEmpty treats null (extra missing) and "" alike, so both cases take the plain
        // branch.
        if (!TextUtils.isEmpty(authCode)) {
            // Example: with authCode "abc" and an existing agent "Mozilla/5.0 (...)", the result
            // is "Mozilla/5.0 (...) xinshanpay weifumao authCode=abc/". The page can read these
            // tokens from navigator.userAgent or from the request header.
            webSettings?.userAgentString = userAgent + " xinshanpay" + " weifumao" + " authCode=" + authCode + "/" //在webview的userAgent后注入字符串
        } else {
            webSettings?.userAgentString = userAgent + " xinshanpay" + " weifumao" //在webview的userAgent后注入字符串
        }

        agentWeb?.let {
            val webSetting = it.webCreator?.webView?.settings
            webSetting?.apply {
                loadWithOverviewMode = true
                // A textZoom of 100 keeps text at the page's own size.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
                textZoom = 100
            }
            // Downloads are not saved inside the app. The URL is handed to any activity that can
            // view it, and if none exists the exception is only printed.
            it.webCreator?.webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.data = Uri.parse(url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }

            // A wide viewport together with overview mode lets pages with a viewport meta tag lay
            // out at their declared width and zoom out to fit the screen.
            it.agentWebSettings?.webSettings?.useWideViewPort = true
            it.agentWebSettings?.webSettings?.loadWithOverviewMode = true
        }
        initDownloadH5Resource()
    }

    /**
     * Loads another address in the same WebView. It does nothing if called before initView has
     * built agentWeb.
     */
    fun loadUrl(url: String) {
        agentWeb?.urlLoader?.apply {
            loadUrl(url)
        }
    }

    /**
     * While gestures are disabled, onKeyDown consumes and ignores every key press, Back included.
     */
    fun disableGes() {
        isEnableGesture = false
    }

    /**
     * Restores normal key handling in onKeyDown.
     */
    fun enableGes() {
        isEnableGesture = true
    }

    /**
     * Makes the WebView answer requests from copies stored under filesDir/zhuduan/webview and open
     * xsfpay links in other apps. It also turns on DOM storage, the database and JavaScript, and
     * makes cached copies preferred over the network.
     */
    @SuppressLint("JavascriptInterface")
    private fun initDownloadH5Resource() {
        Log.d(TAG, "initDownloadH5Resource() called:initDownloadH5Resource")
        agentWeb?.webCreator?.webView?.let {
            // Assigning the WebView's client directly makes this object receive the page and
            // request callbacks from here on, in place of the client configured through AgentWeb.
            it.webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    view: WebView?,
                    url: String
                ): WebResourceResponse? {
                    // String overload. Only the WebResourceRequest overload below maps requests to
                    // local files.
                    return super.shouldInterceptRequest(view, url)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    KLog.d(TAG, "url: $url ")
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    KLog.d(TAG, "url: $url ")
                }

                override fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    try {
                        // request!! throws on null; the throw lands in the catch and the request
                        // falls back to super.
                        val toUrl = request!!.url.toString()
                        Log.i("WfmWebviewActivity", "-----------------toUrl = $toUrl")
                        var cacheUrl = toUrl.substring(toUrl.indexOf("/") + 1)
                        // Any URL containing "type=html" maps to the single file index.html at the
                        // root of the cache folder.
                        if (cacheUrl.contains("type=html")) {
                            cacheUrl = "index.html"
                        }
                        Log.i(
                            "WfmWebviewActivity",
                            "拦截 00：toUrl = $toUrl cacheUrl = $cacheUrl"
                        )
                        val dowmloadFilePath =
                            baseContext.filesDir.getAbsolutePath() + "/zhuduan/webview/" + cacheUrl//远程url文件存指定本地文件夹
                        val dowmloadFile = File(dowmloadFilePath)
                        Log.i(
                            "WfmWebviewActivity",
                            "拦截 01： 文件是否存在 = " + dowmloadFile.exists() + "  路径 = " + dowmloadFile.path
                        )
                        val webviewCacheDir = File(baseContext.filesDir, "zhuduan/webview")
                        // canonicalPath resolves "." and ".." segments, so a URL that would climb
                        // out of zhuduan/webview fails the check and is not served from disk.
                        if (isInsideDir(webviewCacheDir, dowmloadFile) && dowmloadFile.exists()) {
                            // The open stream is handed to WebResourceResponse for the WebView to
                            // read, so it is not closed here.
                            val localProxyFile = FileInputStream(dowmloadFile.path)
                            Log.i(
                                "WfmWebviewActivity",
                                "拦截 02 ：替代了   $toUrl"
                            )
                            // Files.probeContentType is tried first. A null result (older Android
                            // or an unknown type) moves on to the name-based guesses below.
                            val contentType =
                                getContentTypeByLocal(dowmloadFilePath)
                            return if (contentType != null) {
                                Log.d(
                                    TAG,
                                    "shouldInterceptRequest() called with: url = $toUrl, request = $contentType"
                                )
                                WebResourceResponse(
                                    contentType,
                                    "utf-8", localProxyFile
                                )
                            } else {
                                // The guesses test substrings of the whole cacheUrl in this order,
                                // so a name containing "html" wins over ".js" and ".css". Anything
                                // unmatched is served as application/octet-stream.
                                if (cacheUrl.contains("html")) {
                                    Log.i("WfmWebviewActivity", "拦截 03 ：$dowmloadFile")
                                    WebResourceResponse("text/html", "UTF-8", localProxyFile)
                                } else if (cacheUrl.contains(".js")) {
                                    Log.i("WfmWebviewActivity", "拦截 06:js ：$cacheUrl")
                                    WebResourceResponse(
                                        "application/javascript",
                                        "UTF-8",
                                        localProxyFile
                                    )
                                } else if (cacheUrl.contains(".css")) {
                                    WebResourceResponse("text/css", "UTF-8", localProxyFile)
                                } else if (cacheUrl.contains(".png") || cacheUrl.contains(".jpg")) {
                                    Log.i("WfmWebviewActivity", "拦截 07:jpg ：$cacheUrl")
                                    WebResourceResponse("image/png", "UTF-8", localProxyFile)
                                } else {
                                    WebResourceResponse(
                                        "application/octet-stream",
                                        "utf-8",
                                        localProxyFile
                                    )
                                }
                            }
                        } else {
                            // With no local copy, or a path outside the cache folder, the request
                            // goes to the network through super below.
                            Log.e(
                                "WfmWebviewActivity",
                                "拦截 04 ：file not exists"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("WfmWebviewActivity", "拦截 05 ：error")

                    }
                    // Reached for every request that is not answered from a local file, including
                    // after an exception.
                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    request: WebResourceRequest
                ): Boolean {
                    val url = request.url.toString()
                    Log.d(
                        TAG,
                        "shouldOverrideUrlLoading() called with: view = $view, request = ${request.url}"
                    )
                    if (url.contains("xsfpay://xsf")) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    } else {
                        // Every other URL is loaded into this same WebView and true is returned,
                        // so no ordinary link opens a separate browser.
                        view.loadUrl(url)
                        return true
                    }
                }

                // Same routing for WebView versions that still call the string overload.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    //this is deprecated
                    if (url.contains("xsfpay://xsf")) {
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(url)
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            e.printStackTrace()
                        }
                        return true
                    } else {
                        view.loadUrl(url)
                        return true
                    }
                }
            }

        }
        val settings =  agentWeb?.webCreator?.webView?.settings
        settings?.setDatabaseEnabled(true);
        settings?.setDatabasePath(baseContext.filesDir.getAbsolutePath() + "cache/");
        settings?.setDomStorageEnabled(true);
        settings?.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy even when it has expired and goes to the
        // network only when nothing is cached. Changes on the server therefore reach cached pages
        // only after clearWebViewCache.
        settings?.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * True only when file lies strictly below base once both are resolved to canonical form. A
     * file in base/a/b.js passes; a file in a sibling folder such as webviewX/b.js fails because a
     * separator must follow the base path. canonicalPath can throw IOException, which the caller's
     * catch turns into a network fallback.
     */
    private fun isInsideDir(base: File, file: File): Boolean {
        val basePath = base.canonicalPath
        val filePath = file.canonicalPath
        return filePath.startsWith(basePath + File.separator)
    }

    /**
     * Main-thread handler used to post jumpToBodyCheck and the logout work. onDestroy removes
     * every pending message, so none of them run after the activity is gone.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * MegLiveManager singleton used for pre-detection, liveness detection and reading the liveness
     * files.
     */
    private var megLiveManager: MegLiveManager? = MegLiveManager.getInstance()


    override fun onPreStart() {

    }

    /**
     * Callback from preDetect, which request starts. Loading and the click-blocking page are
     * always cleared first. On code 1000, the vertical detection type is set to 0 and liveness
     * detection starts with this activity as DetectCallbackWithFile, so onDetectFinish follows;
     * any other code only shows errorMessage.
     */
    override fun onPreFinish(token: String?, errorCode: Int, errorMessage: String?) {
        hidePreventClickPage()
        closeLoading()
        if (errorCode == 1000) {
            megLiveManager?.let {
                it.setVerticalDetectionType(0)
                it.startDetectForLivenessFile(this);
            }

        } else {
            showToast(errorMessage)
        }

    }


    /**
     * On code 1000, passes the tokens and the liveness file path to requestVerify. Otherwise it
     * maps known code and message pairs to a Chinese toast text and falls back to errorMessage.
     * Example: 6000 with "USER_CANCEL" shows the cancel text, while 6000 with an unlisted message
     * shows that message unchanged.
     */
    override fun onDetectFinish(
        token: String?,
        errorCode: Int,
        errorMessage: String?,
        megviiToken: String?,
        localFileInfo: MegliveLocalFileInfo?
    ) {
        if (errorCode == 1000) {
            KLog.d(TAG, "onDetectFinish livenessFilePath =${localFileInfo?.filePath}")
            //请求验证接口验证
            requestVerify(megviiToken, localFileInfo?.filePath, token)
            return
        }
        val message = when {
            errorCode == 9000 -> "操作超时，由于用户在长时间没有进行操作"
            errorCode == 6000 && errorMessage == "GO_TO_BACKGROUND" -> "应用退到后台，活体检测失败"
            errorCode == 6000 && errorMessage == "LIVENESS_FAILURE" -> "活体失败"
            errorCode == 6000 && errorMessage == "NO_WRITE_EXTERNAL_STORAGE_PERMISSION" -> "无法读取写SD卡的权限，请开启权限后重试"
            errorCode == 6000 && errorMessage == "FACE_INIT_FAIL" -> "无法启动人脸识别，请稍后重试"
            errorCode == 6000 && errorMessage == "DEVICE_NOT_SUPPORT" -> "无法启动相机，请确认摄像头功能完好"
            errorCode == 6000 && errorMessage == "NO_CAMERA_PERMISSION" -> "没有打开相机的权限，请开启权限后重试"
            errorCode == 6000 && errorMessage == "USER_CANCEL" -> "用户取消"
            errorCode == 6000 && errorMessage == "NETWORK_ERROR" -> "连不上互联网，请连接上互联网后重试"
            errorCode == 6000 && errorMessage == "INVALID_BUNDLE_ID" -> "连信息验证失败，请重启程序或设备后重试"
            errorCode == 5000 && errorMessage == "INTERNAL_ERROR" -> "网络配置错误"
            errorCode == 5000 && errorMessage == "NETWORK_TIME_OUT" -> "网络请求超时"
            errorCode == 4300 && errorMessage == "REQUEST_FREQUENTLY" -> "同一台设备同时存在多次调用时，第一次调用正常运行，其他次调用返回此类错误"
            errorCode == 4200 && errorMessage == "MOBILE_PHONE_NOT_SUPPORT" -> "手机在不支持列表里"
            errorCode == 4200 && errorMessage == "BIZ_TOKEN_DENIED" -> "传入的 biz_token 不符合要求"
            else -> errorMessage
        }

        showToast(message)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {

    }

    /**
     * Picks texts for the two request codes this class uses; for any other code both stay null. If
     * the user chose "don't ask again" for any of perms, the dialog offers to open app settings
     * and returns with RC_SETTINGS; otherwise a plain notice is shown.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        var rationale: String? = null
        var denied: String? = null
        when (requestCode) {
            Constant.PermissionSelectCode.RC_CAMERA -> {
                rationale = getString(R.string.rationale_camera_storage)
                denied = getString(R.string.denied_relevant_authority)
            }
            Constant.PermissionSelectCode.RC_LOCATION -> {
                rationale = getString(R.string.rationale_location)
                denied = getString(R.string.denied_location)
            }
        }
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setRationale(rationale)
                .setTitle("温馨提示")
                .setNegativeButton("取消")
                .setPositiveButton("前往设置")
                .setRequestCode(Constant.PermissionSelectCode.RC_SETTINGS)
                .build()
                .show()
        } else {
            AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage(denied)
                .setPositiveButton("我知道了", null)
                .create()
                .show()
        }
    }

    /**
     * Read by onKeyDown and changed only through disableGes and enableGes.
     */
    private var isEnableGesture = true


    /**
     * Checked in order: disabled gestures consume every key, and with KEY_FINISH_ON_BACK set, Back
     * closes the activity. Otherwise AgentWeb gets the key first, and only keys it does not handle
     * reach the base class.
     */
    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!isEnableGesture) return true
        val finishOnBack = intent.getBooleanExtra(KEY_FINISH_ON_BACK, false)
        if (finishOnBack && keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return if (agentWeb?.handleKeyEvent(keyCode, event) == true) true else super.onKeyDown(
            keyCode,
            event
        )
    }

    /**
     * The WebView is resumed before the JavaScript call so the page is active for
     * orderPayStatusCallback. Clearing the flag means returning to the screen again does not
     * repeat the call.
     */
    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        if (openXsf==true){
            Log.d(TAG, "onResume() called:openXsf:${openXsf}")
            agentWeb?.let {
                it.jsAccessEntrace?.quickCallJs("orderPayStatusCallback");
            }
            openXsf = false
        }

        super.onResume()
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    /**
     * The WebView is torn down after the base class's onDestroy. Pending handler posts are dropped
     * so jumpToBodyCheck or logout work cannot run against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each branch pairs with its launcher: request 0 with the picker opened in take, 1 with the
     * identity card scanner created with 1, 257 with BankCardCameraActivity, and 514 with
     * openCamera. Results outside these pairs, including cancelled ones, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        KLog.i(TAG, "onResult:$requestCode" + " onResult:" + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 19901026 && requestCode == 0) {
            val mSelected =
                data?.getParcelableArrayListExtra<Media>("select_result")
            if (mSelected != null && mSelected.size > 0) {
                // Only the first selected item is used, and a blank path shows a retry toast.
                mSelected[0].path.let {
                    if (it.isNullOrBlank()) {
                        showToast("识别失败，请重新选取照片")
                        return@let
                    }
                    uploadPictures(Uri.fromFile(File(it)))
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {//身份证拍照结果回调
            // The scanner returns the image as bytes in the "idcardimg_bitmap" extra. A missing or
            // empty array shows a retry toast.
            val idCardImgBitmap = data?.getByteArrayExtra("idcardimg_bitmap")
            if (idCardImgBitmap == null || idCardImgBitmap.isEmpty()) {
                showToast("识别失败，请重新拍摄照片")
                return
            }
            //开始压缩
            identityCompression(idCardImgBitmap)
        } else if (resultCode == RESULT_OK && requestCode == 257) {//银行卡拍照返回结果
            agentWeb?.let {
                // The bank card image is read from the shared CameraResult.base64, not from the
                // returned Intent.
                it.jsAccessEntrace?.quickCallJs("uploadImgH5CallBack", CameraResult.base64);
            }
        } else if (resultCode == RESULT_OK && requestCode == 514) {//拍照
            val imageUri = imageUri
            if (imageUri != null) {
                // Reads back the file the camera wrote to imageUri and sends it without the 3500
                // px reduction applied to picked and scanned images.
                convertUri2Bytes(imageUri)
            } else {
                showToast("上传失败，请重新拍摄", CustomToast.INFO)
            }

        }


    }

    //图片压缩
    @SuppressLint("CheckResult", "SetTextI18n", "InflateParams")
    private fun identityCompression(imageBytes: ByteArray) {
        // Shrinks the longer side to 3500 px while keeping the ratio, then passes the bytes and
        // 1000 to RxCompress on the io scheduler. The Base64 result goes to uploadImgH5CallBack on
        // the main thread. Example: 7000 high by 3000 wide gives 3000/7000*3500 = 1500 and 3500,
        // while 3000 by 2000 is left unchanged. An empty result is dropped, a compression error
        // shows a toast, and earlier exceptions are only logged.
        try {
            var bm = BitmapUtil.bytes2Bimap(imageBytes)
            val bmHeight = bm.height
            val bmWidth = bm.width
            if (bmHeight > 3500.0 || bmWidth > 3500.0) {
                bm = if (bmHeight > bmWidth) {
                    BitmapUtil.zoomImage(
                        bm,
                        bmWidth.toFloat() / bmHeight * 3500.0,
                        3500.0
                    )
                } else {
                    BitmapUtil.zoomImage(
                        bm,
                        3500.0,
                        bmHeight.toFloat() / bmWidth * 3500.0
                    )
                }
            }
            val newBytes = BitmapUtil.bitmapToBytes(bm)
            RxCompress.get().toBytes(newBytes, 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ compressBytes ->
                    if (compressBytes != null && compressBytes.isNotEmpty()) {
                        KLog.d(TAG, "compressBytes size = ${compressBytes.size / 1024} KB")
                        //上传
                        agentWeb?.let {
                            it.jsAccessEntrace?.quickCallJs(
                                "uploadImgH5CallBack",
                                RxCompress.byteToBase64(compressBytes)
                            )
                        }
                    }
                }) {
                    showToast("压缩图片失败")
                }

        } catch (e: Exception) {
            KLog.e(TAG, e.toString())
        }
    }

    //权限校验
    @AfterPermissionGranted(Constant.PermissionSelectCode.RC_LOCATION)
    private fun jumpToBodyCheck() {
        // Checks run before liveness detection: no network or GPS off stops with a toast. Missing
        // permissions are requested under RC_LOCATION, and @AfterPermissionGranted makes
        // EasyPermissions call this method again once all of them are granted. With everything in
        // place, a click-blocking page is shown and a single location fix is requested.
        val perms =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        if (!UNetworkUtils.isConnected(this)) {
            showToast("暂无网络，请连接网络")
        } else if (!NetworkUtils.isGpsEnabled()) {
            showToast("需要开启定位权限，请您开启定位权限配置！")
        } else if (EasyPermissions.hasPermissions(this, *perms)) {
            showPreventClickPage()
            //定位
            val request = TencentLocationRequest.create()
                .setInterval(5000)
                .setAllowGPS(true)
                .setQQ("123456789")
                .setRequestLevel(3)

            val locationManager: TencentLocationManager? = App.application.getLocationManager()
            val listener = object : TencentLocationListener {
                override fun onLocationChanged(
                    tencentLocation: TencentLocation?,
                    error: Int,
                    reason: String?
                ) {
                    // A fix is stored only on ERROR_OK, but isLocation reads the shared
                    // AppConfig.mLocation, so a location stored by an earlier call also lets
                    // request run.
                    if (error == TencentLocation.ERROR_OK) AppConfig.mLocation.setLocationData(tencentLocation)
                    // The callback can arrive after the user has left. The stored location is
                    // kept, but no further UI work is done.
                    if (this@BaseWebActivity.isFinishing || this@BaseWebActivity.isDestroyed) return
                    if (AppConfig.mLocation.isLocation()) {
                        request()
                    } else {
                        hidePreventClickPage()
                        showToast("获取位置信息失败，请重新获取", CustomToast.ERROR)
                    }
                }

                override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

                }
            }
            // Delivers one callback, on the main looper.
            locationManager?.requestSingleFreshLocation(request, listener, Looper.getMainLooper())

        } else {
            EasyPermissions.requestPermissions(
                this, getString(
                    R.string.rationale_camera_storage_location_desc
                ), Constant.PermissionSelectCode.RC_LOCATION, *perms
            )
        }
    }

    /**
     * Fetches the biz token through AuthViewModel and passes it to preDetect with this activity as
     * PreCallback, so onPreFinish continues the flow. On failure, only the click-blocking page is
     * hidden.
     */
    fun request() {
        viewModel.getMegviiAuthToken({
            megLiveManager?.preDetect(this, it?.bizToken, "zh", "https://api.megvii.com", this)
        }, {
            hidePreventClickPage()
        }, true)
    }

    private fun openCamera() {
        //拍照
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            //保存路径
            val _filename = System.currentTimeMillis().toString() + ".jpg"//系统时间，保证每次生成不一样的文件名
            val _path = Environment.getExternalStorageDirectory().toString() + "/" + _filename
            val file = File(_path)
            imageUri = Uri.fromFile(file)
            imageUri?.let {
                PhotoUtil.takePhotoWithSystemIntent(
                    this,
                    it,
                    514
                )
            }
        } else {
            showToast(resources.getString(R.string.please_check_up_SD_card), CustomToast.INFO)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns @AfterPermissionGranted methods such as jumpToBodyCheck.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)

    }


    //业务请求
    private fun requestVerify(
        megviiToken: String?,
        livenessFilePath: String? = null,
        token: String?
    ) {
        // Builds the verification request from megviiToken, the biz token and the location stored
        // by jumpToBodyCheck. On rspCod "00", a blank liveness path goes straight to goBack;
        // otherwise faceImageAndVideo uploads the images and video first. Any other response shows
        // rspMsg, and the failure callback does nothing.
        val entity = FaceRecognitionRequest()
        entity.facePicture = megviiToken
        entity.isNew = "1"
        entity.channelNo = "KSKJ001"
        entity.bizToken = token
        entity.payerProvince = AppConfig.mLocation.province
        entity.payerCity = AppConfig.mLocation.city
        entity.payerDistrict = AppConfig.mLocation.district
        entity.payerAddress = AppConfig.mLocation.addrStr
        entity.latitude = AppConfig.mLocation.latitude.toString()
        entity.longitude = AppConfig.mLocation.longitude.toString()
        entity.authType = "2"
        viewModel.faceVerification(entity, {
            if (it != null && it.rspCod == "00") {
                if (livenessFilePath.isNullOrBlank()) {
                    goBack()
                } else {
                    faceImageAndVideo(livenessFilePath, it.videoKey, it.uuid)
                }
            } else {
                showToast(it?.rspMsg)

            }
        }, {})
    }


    /**
     * Both view models are created on first use through ViewModelProvider, so they are scoped to
     * this activity and shared by every call.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[AuthViewModel::class.java]
    }
    private val loginViewModel by lazy {
        ViewModelProvider(this)[LoginViewModel::class.java]
    }

    private fun showDialog() {
        AlertDialog.Builder(this)
            .setMessage("您确定要关闭该页面吗?")
            .setPositiveButton("确定", null)
            .setNegativeButton("取消") { _, _ -> finish() }
            .create().show()
    }

    /**
     * Created together with the activity. uploadPic configures it with 1 or 2 before take calls
     * startGetLicense.
     */
    private val idCardDetectManager = IdCardDetectManager(this, 1)

    /**
     * Runs the flow chosen by uploadPic once camera and storage permissions are held. "album"
     * opens the picker with request code 0. "camera" with imgType 2 or 3 starts the card scanner,
     * 4 opens the bank card camera with 257, and anything else opens the plain camera. Without the
     * permissions, they are requested under RC_CAMERA.
     */
    @SuppressLint("CheckResult")
    private fun take() {
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            if (type == "album") {
                //相册选择
                ToolsUtils.chosePics3(this, 0, 1, false, false, 100)
                return
            } else if (type == "camera") {
                when (imgType) {
                    "2" -> {
                        idCardDetectManager.startGetLicense()
                        return
                    }
                    "3" -> {
                        idCardDetectManager.startGetLicense()
                        return
                    }
                    "4" -> {
                        startActivityForResult<BankCardCameraActivity>(257)
                        return
                    }
                    else -> {
                        //拍照
                        openCamera()
                    }
                }
            }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_camera_storage),
                Constant.PermissionSelectCode.RC_CAMERA,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }


    //======================================================================================jsbridge==================================================

    //读取活体文件并上传
    @SuppressLint("CheckResult")
    internal fun faceImageAndVideo(
        livenessFilePath: String?,
        videoKey: String?,
        uuid: String?
    ) {
        // Reads the liveness files using the videoKey returned by verification. A result code
        // other than 1000, or no files, ends with goBack. Each path containing "image" is added as
        // Base64, and only the last path containing "video" is kept. saveFaceImageAndVideo then
        // uploads them with uuid and calls goBack when it completes.
        val results = megLiveManager?.getLivenessFiles(
            livenessFilePath,
            videoKey
        )

        if (results == null || results.resultCode != 1000) {
            KLog.d(TAG, "code = ${results?.resultCode}")
            goBack()
            return
        }
        val livenessResults = results.livenessFiles

        var imageInfos: ArrayList<String>? = null
        var videoInfos: String? = null
        if (livenessResults != null && livenessResults.isNotEmpty()) {
            imageInfos = ArrayList()
            for (livenessResult in livenessResults) {
                KLog.d(TAG, "path = ${livenessResult.path}")
                livenessResult.run {
                    when {
                        path.contains("image") -> {
                            imageInfos.add(PicUtil.imgToBase64(path))
                        }
                        path.contains("video") -> {
                            videoInfos = FileSaveUtil.encodeBase64File(path)
                        }
                        else -> {}
                    }
                }

            }
            viewModel.saveFaceImageAndVideo(FaceImageAndVideoRequest(imageInfos, videoInfos, uuid)) {
                goBack()
            }
        } else {
            goBack()
        }
    }


    /**
     * Reports the end of the face flow by calling the page's faceAuthCallBack with "1". The
     * verification and upload paths of the face flow end here.
     */
    internal fun goBack() {
        agentWeb?.let {
            it.jsAccessEntrace?.quickCallJs("faceAuthCallBack", "1")
        }
    }


    /**
     * Entry point of the face flow. jumpToBodyCheck is posted to mainHandler rather than called
     * directly, so it runs on the main thread even when the caller is on another thread.
     */
    fun megFaceAuth() {
        KLog.d(TAG, "megFaceAuth:version${megLiveManager?.version}")
        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            mainHandler.post { jumpToBodyCheck() }
        } else {
            PermissionManager.showDialogIfNecessary(this, {
                mainHandler.post { jumpToBodyCheck() }
            }, "", getString(R.string.rationale_camera_storage_location_desc), "")
        }
    }

    //上传照片
    fun uploadPic(type: String?, imgType: String?) {
        // Stores the choice for take and onActivityResult first, then configures the identity
        // scanner with 1 for imgType "2" and with 2 for "3". take then runs directly, or from
        // PermissionManager's dialog callback when permissions are missing.
        this.type = type
        this.imgType = imgType
        if (imgType == "2") {
            idCardDetectManager.initConfig(true, 1)
        } else if (imgType == "3") {
            idCardDetectManager.initConfig(true, 2)
        }

        if (EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            take()
        } else {
            PermissionManager.showDialogIfNecessary(this, {
                take()
            }, "", getString(R.string.rationale_write_storage_desc), "")
        }
    }

    /**
     * 获取相册选择或者拍照的照片回调
     */
    private fun uploadPictures(uri: Uri) {
        // Applies the same 3500 px reduction and compression as identityCompression, but reads the
        // bytes from the picked file through the content resolver. use closes the stream even if
        // decoding throws, and an empty file is skipped.
        try {
            contentResolver?.openInputStream(uri)?.use {
                val imageBytes = PhotoUtil.getBytes(it)
                if (imageBytes.isNotEmpty()) {
                    var bm = BitmapUtil.bytes2Bimap(imageBytes)
                    val bmHeight = bm.height
                    val bmWidth = bm.width
                    if (bmHeight > 3500.0 || bmWidth > 3500.0) {
                        bm = if (bmHeight > bmWidth) {
                            BitmapUtil.zoomImage(
                                bm,
                                bmWidth.toFloat() / bmHeight * 3500.0,
                                3500.0
                            )
                        } else {
                            BitmapUtil.zoomImage(
                                bm,
                                3500.0,
                                bmHeight.toFloat() / bmWidth * 3500.0
                            )
                        }
                    }
                    val newBytes = BitmapUtil.bitmapToBytes(bm)
                    RxCompress.get().toBytes(newBytes, 1000)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ compressBytes ->
                            if (compressBytes != null && compressBytes.isNotEmpty()) {
                                KLog.d(TAG, "compressBytes size = ${compressBytes.size / 1024} KB")
                                //上传
                                agentWeb?.let {
                                    it.jsAccessEntrace?.quickCallJs(
                                        "uploadImgH5CallBack",
                                        RxCompress.byteToBase64(compressBytes)
                                    )
                                }
                            }
                        }) {
                            showToast("压缩图片失败")
                        }

                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, e.toString())
        }
    }

    private fun convertUri2Bytes(uri: Uri) {
        try {
            // Compresses the camera photo without the 3500 px reduction. A failed compression
            // shows a toast, and an empty result sends nothing.
            contentResolver?.openInputStream(uri)?.use {
                val imageBytes = PhotoUtil.getBytes(it)
                //开始压缩
                RxCompress.get().toBytes(imageBytes, 1000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ compressBytes ->
                        if (compressBytes != null && compressBytes.isNotEmpty()) {
                            KLog.d(TAG, "compressBytes size = ${compressBytes.size / 1024} KB")
                            //上传
                            agentWeb?.let {
                                it.jsAccessEntrace?.quickCallJs(
                                    "uploadImgH5CallBack",
                                    RxCompress.byteToBase64(compressBytes)
                                )
                            }
                        }
                    }) {
                        showToast("压缩图片失败", CustomToast.INFO)
                    }


            }
        } catch (e: Exception) {
            KLog.e(TAG, e.toString())
        }
    }


    fun reload() {
        agentWeb?.urlLoader?.reload()
    }


    //清除webview缓存
    fun clearWebViewCache() {
        // Passing true also deletes the cache files on disk that LOAD_CACHE_ELSE_NETWORK would
        // otherwise keep serving. The copies under zhuduan/webview are not affected.
        agentWeb?.webCreator?.webView?.clearCache(true)
        KLog.e(TAG, "webView has clear last cache.")
    }

    /**
     * Returns the MIME type that Files.probeContentType reports for the local path, only on API 26
     * and later, where java.nio.file exists. Below that, or when the probe fails or finds no type,
     * null is returned and the caller guesses from the name.
     */
    fun getContentTypeByLocal(fileUrl: String): String? {
        var typeRes: String? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android有提供类库去获取文件的ContentType,该方式需要jvm的版本大于1.7
            val mPath = Paths.get(fileUrl)
            try {
                typeRes = Files.probeContentType(mPath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            println("getContentTypeByLocal, File ContentType is : " + typeRes)
        }
        return typeRes
    }




    fun webToLogin() {
        // Posted to the main thread, so isLogouting is read and written on one thread. A second
        // call while a logout is running is dropped, and both success and failure end in clearApp.
        mainHandler.post{
            if (isLogouting){
                return@post
            }else {
                isLogouting = true
                loginViewModel.logout({
                    isLogouting = false
                    clearApp()
                }, {
                    isLogouting = false
                    clearApp()
                })
            }
        }
    }

    internal fun clearApp() {
        // The session data is cleared first (cached data, stored token and phone, AppConfig and
        // the current user id), so LoginActivity starts with no token or user id. App.removeAll
        // runs before LoginActivity is started.
        DataCacheManager.clear()
        SpHelper.saveValue("token", "")
        SpHelper.saveValue("user_phone", "")
        AppConfig.release()
        App.application.currentUserId = ""
        App.removeAll()
        startActivity<LoginActivity>()
    }
}
