/*
 * Exercises the app's web screens and the JS bridge under Robolectric against the AppHarness stub
 * server. Tests reach CommonWebActivity either by tapping through MainActivity's mine tab or by
 * opening it with a url extra. They take the AndroidInterface the page registers as android and
 * call it the way page JavaScript would. They then check the started intents, dialogs, clipboard,
 * server state or the JavaScript the app evaluates back into the page. setUp signs one merchant in
 * with a fresh session, and every activity a test builds goes into opened so tearDown can finish
 * it. Tests that change the stub server's version, profile or contract do so under the state lock
 * before the screens read them.
 */
package com.zd.wfm

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.alipay.share.sdk.openapi.APAPIFactory
import com.alipay.share.sdk.openapi.APImageObject
import com.alipay.share.sdk.openapi.SendMessageToZFB
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.pdf.PdfWebViewActivity
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.SplashActivity
import com.talnevel.xs.core.ui.business.ShopInfoActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.talnevel.xs.core.ui.home.BusinessInfoH5Activity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.preview.ImagePreviewActivity
import com.talnevel.xs.core.ui.webview.AndroidInterface
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.data.SpHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.zd.wfm.stubserver.Merchant
import com.zd.wfm.stubserver.Session
import com.zd.wfm.stubserver.Shop
import com.zd.wfm.stubserver.WebFiles
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.KeyEvent
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.entity.Media
import com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity
import com.talnevel.xs.core.ui.map.tencent.UenChooseAddressActivityTencent
import com.tencent.map.geolocation.TencentLocationManager
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.shadows.ShadowEnvironment
import java.io.ByteArrayOutputStream
import kotlin.concurrent.thread

/** Jobs 24, 26, 28, 29 and the offline H5 package of job 1: web pages and the JS bridge, share, shop data, the e-contract. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    private lateinit var merchant: Merchant
    private lateinit var shop: Shop
    private lateinit var session: Session
    /**
     * follow, mine and openPage add every activity they build, so tearDown can finish it even when
     * an assertion fails first.
     */
    private val opened = mutableListOf<Activity>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        // The session is kept so tests can compare the token the bridge returns and check that the
        // server ended it.
        session = state.openSession(merchant)
        AppConfig.accessToken = session.accessToken
    }

    @After
    fun tearDown() {
        opened.forEach { it.finish() }
    }

    /**
     * Takes the next started intent and asserts that it targets cls. It then launches that
     * activity with the same intent, so the extras arrive as the app sent them.
     */
    private fun <T : Activity> follow(cls: Class<T>): T {
        val intent = AppHarness.nextStarted()
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { opened += it }
    }

    /**
     * Builds the main screen and switches to the mine tab, where the business-info and shop
     * entries used below are reached.
     */
    private fun mine(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        opened += it
        it.findViewById<RadioButton>(R.id.rb_mine).performClick()
    }

    /**
     * The WebView sits inside the page's agentWeb; the chain of !! fails the test at once if any
     * link is not set up.
     */
    private fun webView(page: CommonWebActivity): WebView = page.agentWeb!!.webCreator!!.webView!!

    /**
     * The page registers its AndroidInterface under the name android, and that is the object page
     * JavaScript calls.
     */
    private fun bridge(page: CommonWebActivity) = shadowOf(webView(page)).getJavascriptInterface("android") as AndroidInterface

    /**
     * Opens a web page with only the url extra, skipping the native screens that normally lead to
     * it.
     */
    private fun openPage(url: String): CommonWebActivity = Robolectric.buildActivity(CommonWebActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java).putExtra("url", url)).setup().get().also { opened += it }

    /** Calls the bridge as a page does: on the WebView's JavaBridge thread. */
    private fun <T> fromPage(call: () -> T): T {
        // The call runs on a new thread named JavaBridge and join waits for it, so the answer is
        // set before it is read and the bridge runs off the main thread, as it would for a page.
        var answer: Any? = null
        thread(name = "JavaBridge") { answer = call() }.join()
        @Suppress("UNCHECKED_CAST") return answer as T
    }

    /**
     * The last uploadImgH5CallBack seen, so uploadedImage waits for a newer call instead of
     * returning the previous upload again.
     */
    private var lastUpload: String? = null

    /** The argument of the page's next uploadImgH5CallBack, as the page's JavaScript receives it. */
    private fun uploadedImage(page: CommonWebActivity): ByteArray {
        var js: String? = null
        // Polls the WebView's last evaluated JavaScript until it is an uploadImgH5CallBack call
        // different from the one already returned.
        AppHarness.waitUntil { js = shadowOf(webView(page)).lastEvaluatedJavascript; js != lastUpload && js?.startsWith("uploadImgH5CallBack(") == true }
        lastUpload = js
        // The argument is a JavaScript string literal. Wrapping it in brackets lets JSONArray
        // parse and unescape it; for example uploadImgH5CallBack("abc") becomes ["abc"],
        // getString(0) yields abc, and that is base64-decoded into image bytes.
        return Base64.decode(JSONArray("[" + js!!.removePrefix("uploadImgH5CallBack(").removeSuffix(")") + "]").getString(0), Base64.DEFAULT)
    }

    @Test
    fun aPageGetsTheTokenThroughTheBridgeOpensTheQrScreenAndSignsOut() {
        // Follows the merchant's path: mine tab, the complete-business entry, then the WeChat
        // authorization row, which opens the common web page.
        mine().findViewById<View>(R.id.rl_complete_business).performClick()
        follow(BusinessInfoH5Activity::class.java).findViewById<View>(R.id.layout_wechat_auth).performClick()
        val page = follow(CommonWebActivity::class.java)
        // The app appends its own marker to the WebView's user agent, where pages can test for it.
        assertTrue(webView(page).settings.userAgentString.endsWith(" xinshanpay weifumao"))
        val android = shadowOf(webView(page)).getJavascriptInterface("android") as AndroidInterface

        assertEquals(session.accessToken, android.getAppToken())
        // Id 3003 in jumpToNative maps to DuXiaoMaActivity; here the bridge is called directly on
        // the test thread.
        android.jumpToNative("{\"id\":3003}")
        assertEquals(DuXiaoMaActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // webToLogin: the session ends on the server and the login screen opens
        android.webToLogin()
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The stub server no longer knows the token, so the sign-out reached the server and was
        // not only local.
        assertEquals(null, AppHarness.server.state().sessionByToken(session.accessToken))
    }

    @Test
    fun shareBoxHandsWeChatTheWebPageCopiesTheLinkAndHandsAlipayThePicture() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat is installed, signed with the certificate the SDK checks for
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        // The signature read from the SDK's private field by reflection is installed on the fake
        // WeChat package, so the SDK's installed check passes without repeating the value here.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        // Granted in advance so no permission prompt interrupts the share flow.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The stub server serves H5 files on the same host as its API, so swapping the API path
        // for the share page builds that page's url.
        val url = AppHarness.server.baseUrl().replace("/api/wfm/", "/h5/share.html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java).putExtra("url", url))
            .setup().get().also { opened += it }
        val android = shadowOf(webView(page)).getJavascriptInterface("android") as AndroidInterface
        // The shareBox argument for a web-page share (type 2): url, title, subtitle and icon, with
        // src empty. The picture case below changes only type and src.
        val box = "{\"type\":\"2\",\"src\":\"\",\"url\":\"$url\",\"title\":\"邀请好友\",\"subtitle\":\"一起收款\"," +
            "\"iconUrl\":\"${url.replace("share.html", "icon.png")}\",\"callback\":\"shared\"}"
        // the page calls it on its JavaBridge thread
        fromPage { android.shareBox(box) }
        // The dialog appears after the bridge call returns on the other thread, so the test polls
        // for it.
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.ll_share_wechat) != null }
        AppHarness.dialogWith(R.id.ll_share_wechat)!!.findViewById<View>(R.id.ll_share_wechat).performClick()

        // The WeChat SDK sends its request as an intent to the WeChat package. Rebuilding the Req
        // from its extras shows what was sent: a chat-session share of the page url with the given
        // title.
        val sent = AppHarness.nextStarted()
        assertEquals("com.tencent.mm", sent.component?.packageName)
        val req = SendMessageToWX.Req().apply { fromBundle(sent.extras) }
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("邀请好友", req.message.title)
        assertEquals(url, (req.message.mediaObject as WXWebpageObject).webpageUrl)

        // copy link: the page's link goes to the clipboard
        fromPage { android.shareBox(box) }
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.ll_share_link) != null }
        AppHarness.dialogWith(R.id.ll_share_link)!!.findViewById<View>(R.id.ll_share_link).performClick()
        // The clipboard's first item must hold the shared url exactly.
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())

        // Alipay: the page's picture (type 1) goes to Alipay as an image
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // An 8 by 8 PNG goes into src as base64 without line breaks, and type switches to 1 so the
        // box shares a picture.
        val picture = box.replace("\"type\":\"2\",\"src\":\"\"", "\"type\":\"1\",\"src\":\"${Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)}\"")
        fromPage { android.shareBox(picture) }
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.ll_share_ali) != null }
        AppHarness.dialogWith(R.id.ll_share_ali)!!.findViewById<View>(R.id.ll_share_ali).performClick()
        // APAPIFactory keeps the last request sent, which must carry an image object.
        assertTrue((APAPIFactory.getLastRequest() as SendMessageToZFB.Req).message.mediaObject is APImageObject)
    }

    @Test
    fun theOfflinePackageIsUnpackedAndServesThePages() {
        val server = AppHarness.server
        // Points the version answer at the stub's package and its matching md5, under the state
        // lock, before the splash asks for it.
        synchronized(server.state()) {
            server.state().version().apply { projectH5Link = WebFiles.packageUrl(server); projectH5Md5 = WebFiles.packageMd5() }
        }
        SpHelper.saveValue("privacy_agreement", false)
        opened += Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val files = RuntimeEnvironment.getApplication().filesDir
        // The package is unpacked under files/zhuduan/webview; index.html existing means the
        // download, the md5 check and the unpacking have all finished.
        AppHarness.waitUntil { File(files, "zhuduan/webview/index.html").exists() }

        // an H5 page ("type=html") is answered from the package, not from the network
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java)
            .putExtra("url", "https://h5.merchant.example/wfm-hybrid-h5/portal/#/openMerchantService?type=html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get().also { opened += it }
        // A request built by hand for the page's url, because shouldInterceptRequest is called
        // directly rather than through a page load.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(intent.getStringExtra("url"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val answer = shadowOf(webView(page)).webViewClient.shouldInterceptRequest(webView(page), request)
        // The client answers with the packaged index.html; a null answer would have sent the load
        // to the network.
        assertEquals(WebFiles.PAGES["index.html"], answer!!.data.readBytes().toString(Charsets.UTF_8))
    }

    @Test
    fun anOfflinePackageWithTheWrongMd5IsNotUsed() {
        val server = AppHarness.server
        synchronized(server.state()) {
            // An md5 that does not match the package the stub serves, so the download must be
            // discarded.
            server.state().version().apply { projectH5Link = WebFiles.packageUrl(server); projectH5Md5 = "0".repeat(32) }
        }
        // Remembers how many packages were served so far, so the wait below can tell that this
        // download really happened.
        val served = WebFiles.packagesServed.get()
        SpHelper.saveValue("privacy_agreement", false)
        opened += Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits until the stub has served the package again and no H5ResourceDownload thread is
        // left, so the check runs after the app is done with the download.
        AppHarness.waitUntil { WebFiles.packagesServed.get() > served && Thread.getAllStackTraces().keys.none { it.name == "H5ResourceDownload" } }
        // Nothing is unpacked when the md5 check fails.
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir, "zhuduan/webview").exists())
    }

    @Test
    fun theShopScreenShowsTheServersDetailsAndFees() {
        // The server-side profile changes before the screen opens, so the screen must show the
        // server's values.
        synchronized(AppHarness.server.state()) {
            shop.profile.shopFullName = "北京测试便利店有限公司"
            shop.profile.fees[0].fee = "0.30%"
        }
        mine().findViewById<View>(R.id.rl_business).performClick()
        val screen = follow(ShopInfoActivity::class.java)
        AppHarness.waitUntil { screen.findViewById<TextView>(R.id.tv_shopFullNameContent_si).text.toString() == "北京测试便利店有限公司" }
        val fees = screen.findViewById<LinearLayout>(R.id.llFill)
        AppHarness.waitUntil { fees.childCount == shop.profile.fees.size }
        // Each fee row's first two texts are the channel name and the rate; the first fee was
        // changed to 0.30% above.
        assertEquals(listOf("微信", "0.30%"), AppHarness.texts(fees.getChildAt(0)).take(2))

        // a shop photo opens its preview, at the address where the server serves that picture
        screen.findViewById<View>(R.id.iv_dpmt).performClick()
        val preview = AppHarness.nextStarted()
        assertEquals(ImagePreviewActivity::class.java.name, preview.component?.className)
        // The preview receives the picture's url, and fetching it from the stub server must return
        // exactly the bytes stored under shopHeaderPicUrl.
        assertTrue(shop.profile.pictures["shopHeaderPicUrl"]!!.contentEquals(java.net.URL(preview.getStringExtra("image_url")).readBytes()))
    }

    @Test
    fun theContractIsSignedWithTheSmsCodeAndRefusedWithAWrongOne() {
        // An unsigned contract on the server makes the main screen prompt for it when it starts.
        val contract = synchronized(AppHarness.server.state()) { shop.profile.addContract("T100", "商户服务协议") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened += it }
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tv_confirm) != null }
        val prompt = AppHarness.dialogWith(R.id.tv_confirm)!!
        // The prompt needs fl_select tapped before confirm, which then opens PdfWebViewActivity.
        prompt.findViewById<View>(R.id.fl_select).performClick()
        prompt.findViewById<View>(R.id.tv_confirm).performClick()
        val pdf = follow(PdfWebViewActivity::class.java)
        // The PDF loaded is the server's filled copy, named after the contract number T100.
        assertTrue(shadowOf(pdf.findViewById<WebView>(R.id.pdfWebView)).lastLoadedUrl.endsWith("T100-filled.pdf"))
        // The code the stub server last sent to the merchant's phone with that type.
        val code = AppHarness.server.state().lastSmsCode(merchant.phone, "100020")

        // Picks a six-digit code that always differs from the real one: 111111 when the real code
        // is 000000, else 000000.
        pdf.findViewById<EditText>(R.id.et_sign_code).setText(if (code == "000000") "111111" else "000000")
        pdf.findViewById<View>(R.id.btn_sign).performClick()
        // The error is shown as a toast; each toast's texts are read from its view and joined.
        AppHarness.waitUntil { "验证码错误" in shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") } }
        // A wrong code neither closes the page nor marks the contract signed on the server.
        assertFalse(pdf.isFinishing || contract.signed)

        pdf.findViewById<EditText>(R.id.et_sign_code).setText(code)
        Thread.sleep(500) // the button takes one tap per 500 ms
        pdf.findViewById<View>(R.id.btn_sign).performClick()
        // With the right code the contract is signed and the page closes.
        AppHarness.waitUntil { pdf.isFinishing }
        assertTrue(contract.signed)
        main.finish()
    }

    @Test
    fun aPageReadsTheUserAndTheCityAndClearsItsCache() {
        // The real name lives on the server, while the phone is read from local storage, so each
        // is set where the app reads it.
        synchronized(AppHarness.server.state()) { merchant.realName = "张三" }
        SpHelper.saveValue("user_phone", merchant.phone) // as the login saves it
        val app = RuntimeEnvironment.getApplication()
        // Location permission, an enabled GPS provider and a fixed Tencent location are set up
        // first, so the address tap gets a fix and getCity has a city to return.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        TencentLocationManager.setFix(39.90886, 116.45976, "北京市", "北京市", "朝阳区", "北京市朝阳区建国门外大街1号")
        mine().findViewById<View>(R.id.rl_complete_business).performClick()
        val info = follow(BusinessInfoH5Activity::class.java)
        // the business address takes a location fix, then opens the map
        info.findViewById<View>(R.id.layout_business_address).performClick()
        assertEquals(UenChooseAddressActivityTencent::class.java.name, AppHarness.nextStarted().component?.className)
        info.findViewById<View>(R.id.layout_wechat_auth).performClick()
        val page = follow(CommonWebActivity::class.java)
        val android = bridge(page)

        // getUserInfo returns a JSON string whose data object holds the four fields compared
        // below, in that order.
        val user = JSONObject(fromPage { android.getUserInfo() }).getJSONObject("data")
        assertEquals(listOf(merchant.userId.toString(), "张三", merchant.phone, merchant.shopName),
            listOf("userId", "userName", "userPhone", "shopName").map { user.getString(it) })
        assertEquals("北京市", fromPage { android.getCity() })
        fromPage { android.clearWebViewCache() }
        // The cache may be cleared after the bridge call returns, so the test polls until the
        // WebView has cleared it, disk files included.
        AppHarness.waitUntil { shadowOf(webView(page)).didClearCacheIncludeDiskFiles() }
    }

    @Test
    fun aPageOpensNativeScreensDialsAndHoldsTheBackKey() {
        // The stub server's share page is used here as an ordinary page.
        val url = AppHarness.server.baseUrl().replace("/api/wfm/", "/h5/share.html")
        SpHelper.saveValue("user_phone", merchant.phone) // as the login saves it
        val page = openPage(url) // as the home tab's entries open it, before the mine tab ever showed the phone
        val android = bridge(page)
        assertEquals(merchant.phone, fromPage { android.getUserName() })
        // Id 3001 in jumpToNative opens SetNewPayPasswordActivity.
        fromPage { android.jumpToNative("{\"id\":3001}") }
        assertEquals(SetNewPayPasswordActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // openNativeWeb starts another CommonWebActivity that loads the given url and shows the
        // title in its title bar, since haveNavTitle is true.
        fromPage { android.openNativeWeb("{\"title\":\"帮助中心\",\"url\":\"$url\",\"haveNavTitle\":\"true\"}") }
        val help = follow(CommonWebActivity::class.java)
        assertEquals(url, shadowOf(webView(help)).lastLoadedUrl)
        assertEquals("帮助中心", help.findViewById<TextView>(R.id.tv_center_common_title).text.toString())

        // dialPhone first shows a confirm dialog; only a tap on tvCall starts the dialer with the
        // tel uri.
        fromPage { android.dialPhone("{\"phone\":\"4001234567\"}") }
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tvCall) != null }
        AppHarness.dialogWith(R.id.tvCall)!!.findViewById<View>(R.id.tvCall).performClick()
        val dial = AppHarness.nextStarted()
        assertEquals(Intent.ACTION_DIAL to "tel:4001234567", dial.action to dial.data.toString())

        // while the page holds the gestures, back does nothing; once released, back closes the page
        val back = { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { page.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) } }
        fromPage { android.disableGes() }
        // back() sends a down and then an up event, a full press of the back key.
        back()
        assertFalse(page.isFinishing)
        fromPage { android.enableGes() }
        back()
        assertTrue(page.isFinishing)

        // Id 1001 in jumpToNative returns to MainActivity and closes the page that called it.
        fromPage { bridge(help).jumpToNative("{\"id\":1001}") }
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertTrue(help.isFinishing)
    }

    @Test
    fun aPageGetsAPictureFromTheAlbumAndTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        // Camera and storage permissions and mounted external storage are in place before
        // uploadPic starts the picker or the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val page = openPage(AppHarness.server.baseUrl().replace("/api/wfm/", "/h5/share.html"))
        val android = bridge(page)
        // A 40 by 30 PNG; the album check compares only the decoded width.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        // album: the picker's first picture goes back to the page
        val picture = File(app.cacheDir, "album.png").apply { writeBytes(png) }
        // The album request first starts PickerActivity.
        fromPage { android.uploadPic("{\"type\":\"album\",\"imgType\":\"1\"}") }
        val pick = AppHarness.nextStarted()
        assertEquals(PickerActivity::class.java.name, pick.component?.className)
        // The picker's answer comes back as an activity result whose select_result list holds one
        // Media for the cached file; the page uses the first entry.
        shadowOf(page).receiveResult(pick, 19901026, Intent().putParcelableArrayListExtra("select_result",
            arrayListOf(Media(picture.path, picture.name, 0, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, picture.length(), 1, "cache"))))
        val fromAlbum = uploadedImage(page)
        assertEquals(40, BitmapFactory.decodeByteArray(fromAlbum, 0, fromAlbum.size).width)

        // camera: the camera app writes to the FileProvider's uri, the photo goes back to the page
        fromPage { android.uploadPic("{\"type\":\"camera\",\"imgType\":\"1\"}") }
        val shot = AppHarness.nextStarted()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.action)
        // The camera intent's EXTRA_OUTPUT is a FileProvider uri with the authority checked next.
        val output = shot.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.example.myapplication.fileprovider", output.authority)
        // The uri's last path segment names the file under external storage that the app reads
        // back, so writing the PNG there does what a camera app would.
        File(Environment.getExternalStorageDirectory(), output.lastPathSegment!!).writeBytes(png)
        shadowOf(page).receiveResult(shot, Activity.RESULT_OK, null)
        // The page must receive exactly the bytes written.
        assertTrue(png.contentEquals(uploadedImage(page)))
    }
}
