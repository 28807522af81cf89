/*
 * Drives the face check at login, the app's own face check, and the identity calls a web page
 * makes through AndroidInterface, in Robolectric activities against server state from AppHarness.
 * setUp enrols the seed merchant for a face check at login, registers a face value, grants camera,
 * storage and location permissions and sets a location fix; tearDown removes the login enrolment.
 * Liveness data and card images are supplied to the SDK managers before the screens that use them
 * start. Results between activities are handed over by hand with receiveResult, and the web tests
 * read the last JavaScript the page was asked to run.
 */
package com.zd.wfm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import com.megvii.demo.encapsulation.IdCardDetectActivity
import com.megvii.demo.encapsulation.IdCardDetectManager
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.webview.AndroidInterface
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import java.io.ByteArrayOutputStream
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.bodychecklib.facefr.server.out.BodyCheckManager
import com.talnevel.bodychecklib.facefr.server.out.CapturePicManager
import com.talnevel.xs.core.ui.auth.FaceAuthActivity
import com.talnevel.xs.core.ui.auth.FaceCompleteActivity
import com.talnevel.xs.core.ui.bodycheck.BodyCheckActivity
import com.talnevel.xs.core.ui.bodycheck.EnvironmentCheckActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.tencent.map.geolocation.TencentLocationManager
import com.zd.wfm.stubserver.Merchant
import com.zd.wfm.stubserver.ServerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 6 and the bridge's identity calls: the face check at login, liveness and ID-card capture for a web page. */
@RunWith(RobolectricTestRunner::class)
class IdentityJobsTest {

    /**
     * Server state and the seed merchant, both set in setUp.
     */
    private lateinit var state: ServerState
    private lateinit var merchant: Merchant
    /**
     * The same value is registered on the server and supplied as liveness data, so a match means
     * the two are equal.
     */
    private val face = "FACE-" + "张三".hashCode()

    @Before
    fun setUp() {
        state = AppHarness.connect().state()
        merchant = state.merchant("13800000000")!!
        synchronized(state) {
            // Enrolled here so login answers with a face check; tearDown removes it so the
            // enrolment does not outlast each test.
            state.faces().faceAtLogin.add(merchant)
            state.faces().register(merchant, face)
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
        TencentLocationManager.setFix(31.23, 121.47, "上海市", "上海市", "黄浦区", "南京东路1号")
    }

    @After
    fun tearDown() {
        synchronized(state) { state.faces().faceAtLogin.remove(merchant) }
    }

    /**
     * Each shown toast's texts joined into one string, in the order shown.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") }

    /**
     * Fails unless the view is enabled and performClick reports a handled click.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).let { assertTrue(it.isEnabled && it.performClick()) }

    /** Password login of the seed merchant, which the server answers with faceType true: the face check screen. */
    private fun loginToFaceCheck(): FaceAuthActivity {
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            tap(R.id.ll_user_info)
            findViewById<EditText>(R.id.et_phone_login).setText(merchant.phone)
            findViewById<EditText>(R.id.et_pwd_or_code_login).setText("abc12345")
            tap(R.id.tv_login)
        }
        val check = AppHarness.nextStarted()
        assertEquals(FaceAuthActivity::class.java.name, check.component?.className)
        // The extra marks this face check as part of login.
        assertEquals(FaceAuthActivity.RC_LOGIN, check.getStringExtra(FaceAuthActivity.RC_FLAG))
        // An empty stored token counts as none: no session is kept before the face check passes.
        assertNull("no session before the face check", SpHelper.getString("token").ifEmpty { null })
        return Robolectric.buildActivity(FaceAuthActivity::class.java, check).setup().get()
    }

    @Test
    fun loginWithAFaceCheckPassesWithTheRegisteredFaceAndReachesMain() {
        val check = loginToFaceCheck()
        // Supplying the registered value makes the liveness result match.
        MegLiveManager.getInstance().supplyLivenessData(face, null)
        check.tap(R.id.btn_verify)
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The stored token must map to a server session of this merchant.
        assertEquals(merchant, state.sessionByToken(SpHelper.getString("token"))!!.merchant)
    }

    @Test
    fun anotherFaceIsRefusedWithTheServersMessage() {
        val check = loginToFaceCheck()
        // A value that differs from the registered face.
        MegLiveManager.getInstance().supplyLivenessData("FACE-someone-else", null)
        check.tap(R.id.btn_verify)
        AppHarness.waitUntil { "人脸比对不一致，请本人操作" in toasts() }
        assertFalse(check.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // A refused check leaves no token stored.
        assertEquals("", SpHelper.getString("token"))
    }

    /** A web page of the signed-in merchant, with the bridge the page calls. */
    private fun webPage(): Pair<CommonWebActivity, AndroidInterface> {
        // The session token is placed directly, with no login.
        AppConfig.accessToken = state.openSession(merchant).accessToken
        val web = Robolectric.buildActivity(CommonWebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CommonWebActivity::class.java).putExtra("url", "about:blank")).setup().get()
        // The bridge is built on this activity and called as a page would call it.
        return web to AndroidInterface(web)
    }

    private fun lastJs(web: Activity): String? {
        // Depth-first search for the first WebView under the window.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric's WebView shadow records the last JavaScript evaluated.
        return shadowOf(find(web.window.decorView)!!).lastEvaluatedJavascript
    }

    @Test
    fun megFaceAuthFromAPageCallsItBackWithOne() {
        val (web, bridge) = webPage()
        MegLiveManager.getInstance().supplyLivenessData(face, null)
        bridge.megFaceAuth()
        AppHarness.waitUntil { lastJs(web) == "faceAuthCallBack(\"1\")" }
    }

    @Test
    fun idCardCaptureReturnsTheCapturedImageAsBase64() {
        val (web, bridge) = webPage()
        // A 856x540 solid-colour card image.
        val card = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        // These JPEG bytes are what the detect screen will return as the captured card.
        IdCardDetectManager.supplyIdCardImage(ByteArrayOutputStream().also { card.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
        // The request asks for a camera capture with imgType "2".
        bridge.uploadPic("{\"type\":\"camera\",\"imgType\":\"2\"}")
        val capture = shadowOf(web).nextStartedActivityForResult
        assertEquals(IdCardDetectActivity::class.java.name, capture.intent.component?.className)
        val detect = Robolectric.buildActivity(IdCardDetectActivity::class.java, capture.intent).setup().get()
        // Hands the detect screen's result back to the web activity.
        shadowOf(web).receiveResult(capture.intent, shadowOf(detect).resultCode, shadowOf(detect).resultIntent)
        AppHarness.waitUntil { lastJs(web)?.startsWith("uploadImgH5CallBack(") == true }
        // Takes the text between the first (" and the next "), so uploadImgH5CallBack("abc") gives
        // abc.
        val base64 = lastJs(web)!!.substringAfter("(\"").substringBefore("\")")
        val back = Base64.decode(base64, Base64.DEFAULT).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The image reaches the page at its original size.
        assertEquals(856 to 540, back.width to back.height)
    }

    /** A test face: dark left half, light right half, [lift] brighter all over (a head turn changes the frame). */
    private fun faceFrame(lift: Int = 0, mirrored: Boolean = false) = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until 64) for (x in 0 until 64) {
            // At lift 0, x=10 and y=8 give 50+2=52 and x=40 gives 152; mirrored swaps the halves,
            // and the largest value, 150+15+60=225, fits in a byte.
            val v = (if ((x < 32) != mirrored) 50 else 150) + y / 4 + lift
            // Grey pixel with full alpha.
            setPixel(x, y, 0xFF000000.toInt() or (v shl 16) or (v shl 8) or v)
        }
    }

    /** Runs the app's own face check (a channel other than Megvii) from FaceAuthActivity with frames of one test face, [registered] being the face the server holds. */
    private fun ownFaceCheck(registered: Bitmap): FaceAuthActivity {
        synchronized(state) {
            // A channel other than Megvii sends the check through the app's own capture screens.
            state.faces().channels[merchant] = "OWN001"
            // The registered face is stored as a Base64 PNG of the given bitmap.
            state.faces().register(merchant, Base64.encodeToString(ByteArrayOutputStream().also { registered.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray(), Base64.NO_WRAP))
        }
        AppConfig.accessToken = state.openSession(merchant).accessToken
        val auth = Robolectric.buildActivity(FaceAuthActivity::class.java).setup().get()
        auth.tap(R.id.btn_verify)
        val envIntent = AppHarness.nextStarted()
        val env = Robolectric.buildActivity(EnvironmentCheckActivity::class.java, envIntent).setup().get()
        // The capture manager is read from the screen's private field.
        val capture = env.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(env) as CapturePicManager
        // Three frames, each of which must be accepted.
        repeat(3) { assertTrue(capture.inputFrame(faceFrame())) }
        val bodyIntent = AppHarness.nextStarted()
        val body = Robolectric.buildActivity(BodyCheckActivity::class.java, bodyIntent).setup().get()
        val liveness = body.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(body) as BodyCheckManager
        (0..3).forEach { liveness.inputFrame(faceFrame(lift = it * 20)) }
        // Results pass back from the body check to the environment check, then to the face screen.
        shadowOf(env).receiveResult(bodyIntent, shadowOf(body).resultCode, null)
        shadowOf(auth).receiveResult(envIntent, shadowOf(env).resultCode, null)
        return auth
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theOwnFaceCheckPassesTheRegisteredFaceAndRefusesAnother() {
        // Registering the same frame the camera sees makes the check pass.
        ownFaceCheck(registered = faceFrame())
        assertEquals(FaceCompleteActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The server marks the merchant's face status as "1".
        assertEquals("1", merchant.faceAuthStatus)
        // A mirrored registered face differs from every captured frame.
        val refused = ownFaceCheck(registered = faceFrame(mirrored = true))
        AppHarness.waitUntil { "人脸比对不一致，请本人操作" in toasts() }
        assertFalse(refused.isFinishing)
    }
}
