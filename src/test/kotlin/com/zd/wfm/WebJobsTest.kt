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
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.pdf.PdfWebViewActivity
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.SplashActivity
import com.talnevel.xs.core.ui.business.ShopInfoActivity
import com.talnevel.xs.core.ui.duxiaoma.DuXiaoMaActivity
import com.talnevel.xs.core.ui.home.BusinessInfoH5Activity
import com.talnevel.xs.core.ui.login.LoginActivity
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

/** Jobs 24, 26, 28, 29 and the offline H5 package of job 1: web pages and the JS bridge, share, shop data, the e-contract. */
@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    private lateinit var merchant: Merchant
    private lateinit var shop: Shop
    private lateinit var session: Session
    private val opened = mutableListOf<Activity>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        session = state.openSession(merchant)
        AppConfig.accessToken = session.accessToken
    }

    @After
    fun tearDown() {
        opened.forEach { it.finish() }
    }

    private fun <T : Activity> follow(cls: Class<T>): T {
        val intent = AppHarness.nextStarted()
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { opened += it }
    }

    private fun mine(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        opened += it
        it.findViewById<RadioButton>(R.id.rb_mine).performClick()
    }

    private fun webView(page: CommonWebActivity): WebView = page.agentWeb!!.webCreator!!.webView!!

    @Test
    fun aPageGetsTheTokenThroughTheBridgeOpensTheQrScreenAndSignsOut() {
        mine().findViewById<View>(R.id.rl_complete_business).performClick()
        follow(BusinessInfoH5Activity::class.java).findViewById<View>(R.id.layout_wechat_auth).performClick()
        val page = follow(CommonWebActivity::class.java)
        assertTrue(webView(page).settings.userAgentString.endsWith(" xinshanpay weifumao"))
        val android = shadowOf(webView(page)).getJavascriptInterface("android") as AndroidInterface

        assertEquals(session.accessToken, android.getAppToken())
        android.jumpToNative("{\"id\":3003}")
        assertEquals(DuXiaoMaActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // webToLogin: the session ends on the server and the login screen opens
        android.webToLogin()
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertEquals(null, AppHarness.server.state().sessionByToken(session.accessToken))
    }

    @Test
    fun shareBoxHandsWeChatTheWebPageAndCopiesTheLink() {
        val app = RuntimeEnvironment.getApplication()
        // WeChat is installed, signed with the certificate the SDK checks for
        val cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            signatures = arrayOf(Signature(cert))
            applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val url = AppHarness.server.baseUrl().replace("/api/wfm/", "/h5/share.html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, Intent(app, CommonWebActivity::class.java).putExtra("url", url))
            .setup().get().also { opened += it }
        val android = shadowOf(webView(page)).getJavascriptInterface("android") as AndroidInterface
        val box = "{\"type\":\"2\",\"src\":\"\",\"url\":\"$url\",\"title\":\"邀请好友\",\"subtitle\":\"一起收款\"," +
            "\"iconUrl\":\"${url.replace("share.html", "icon.png")}\",\"callback\":\"shared\"}"
        android.shareBox(box)
        AppHarness.dialogWith(R.id.ll_share_wechat)!!.findViewById<View>(R.id.ll_share_wechat).performClick()

        val sent = AppHarness.nextStarted()
        assertEquals("com.tencent.mm", sent.component?.packageName)
        val req = SendMessageToWX.Req().apply { fromBundle(sent.extras) }
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene)
        assertEquals("邀请好友", req.message.title)
        assertEquals(url, (req.message.mediaObject as WXWebpageObject).webpageUrl)

        // copy link: the page's link goes to the clipboard
        android.shareBox(box)
        AppHarness.dialogWith(R.id.ll_share_link)!!.findViewById<View>(R.id.ll_share_link).performClick()
        assertEquals(url, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theOfflinePackageIsUnpackedAndServesThePages() {
        val server = AppHarness.server
        synchronized(server.state()) {
            server.state().version().apply { projectH5Link = WebFiles.packageUrl(server); projectH5Md5 = WebFiles.packageMd5() }
        }
        SpHelper.saveValue("privacy_agreement", false)
        opened += Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val files = RuntimeEnvironment.getApplication().filesDir
        AppHarness.waitUntil { File(files, "zhuduan/webview/index.html").exists() }

        // an H5 page ("type=html") is answered from the package, not from the network
        val intent = Intent(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java)
            .putExtra("url", "https://h5.merchant.example/wfm-hybrid-h5/portal/#/openMerchantService?type=html")
        val page = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get().also { opened += it }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(intent.getStringExtra("url"))
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val answer = shadowOf(webView(page)).webViewClient.shouldInterceptRequest(webView(page), request)
        assertEquals(WebFiles.PAGES["index.html"], answer!!.data.readBytes().toString(Charsets.UTF_8))
    }

    @Test
    fun anOfflinePackageWithTheWrongMd5IsNotUsed() {
        val server = AppHarness.server
        synchronized(server.state()) {
            server.state().version().apply { projectH5Link = WebFiles.packageUrl(server); projectH5Md5 = "0".repeat(32) }
        }
        val served = WebFiles.packagesServed.get()
        SpHelper.saveValue("privacy_agreement", false)
        opened += Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        AppHarness.waitUntil { WebFiles.packagesServed.get() > served && Thread.getAllStackTraces().keys.none { it.name == "H5ResourceDownload" } }
        assertFalse(File(RuntimeEnvironment.getApplication().filesDir, "zhuduan/webview").exists())
    }

    @Test
    fun theShopScreenShowsTheServersDetailsAndFees() {
        synchronized(AppHarness.server.state()) {
            shop.profile.shopFullName = "北京测试便利店有限公司"
            shop.profile.fees[0].fee = "0.30%"
        }
        mine().findViewById<View>(R.id.rl_business).performClick()
        val screen = follow(ShopInfoActivity::class.java)
        AppHarness.waitUntil { screen.findViewById<TextView>(R.id.tv_shopFullNameContent_si).text.toString() == "北京测试便利店有限公司" }
        val fees = screen.findViewById<LinearLayout>(R.id.llFill)
        AppHarness.waitUntil { fees.childCount == shop.profile.fees.size }
        assertEquals(listOf("微信", "0.30%"), AppHarness.texts(fees.getChildAt(0)).take(2))
    }

    @Test
    fun theContractIsSignedWithTheSmsCodeAndRefusedWithAWrongOne() {
        val contract = synchronized(AppHarness.server.state()) { shop.profile.addContract("T100", "商户服务协议") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { opened += it }
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tv_confirm) != null }
        val prompt = AppHarness.dialogWith(R.id.tv_confirm)!!
        prompt.findViewById<View>(R.id.fl_select).performClick()
        prompt.findViewById<View>(R.id.tv_confirm).performClick()
        val pdf = follow(PdfWebViewActivity::class.java)
        assertTrue(shadowOf(pdf.findViewById<WebView>(R.id.pdfWebView)).lastLoadedUrl.endsWith("T100-filled.pdf"))
        val code = AppHarness.server.state().lastSmsCode(merchant.phone, "100020")

        pdf.findViewById<EditText>(R.id.et_sign_code).setText(if (code == "000000") "111111" else "000000")
        pdf.findViewById<View>(R.id.btn_sign).performClick()
        AppHarness.waitUntil { "验证码错误" in shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") } }
        assertFalse(pdf.isFinishing || contract.signed)

        pdf.findViewById<EditText>(R.id.et_sign_code).setText(code)
        Thread.sleep(500) // the button takes one tap per 500 ms
        pdf.findViewById<View>(R.id.btn_sign).performClick()
        AppHarness.waitUntil { pdf.isFinishing }
        assertTrue(contract.signed)
        main.finish()
    }
}
