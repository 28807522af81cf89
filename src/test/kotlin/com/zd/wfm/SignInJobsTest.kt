/*
 * Drives the password, SMS-code, device-check, auto-login, register and reset-password flows
 * through the real screens under Robolectric, against a StubServer whose state each test reads and
 * changes directly. Every test builds a screen, types and taps through the helpers below, then
 * follows each started Intent with AppHarness.nextStarted and open. SMS codes are never guessed:
 * smsCode reads the code from the server state after the app asks for it. setUp pins a fixed
 * location, and tearDown resets the two server switches that the device-check and
 * password-and-code tests turn on.
 */
package com.zd.wfm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import com.talnevel.xs.core.bean.LocationBean
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.SplashActivity
import com.talnevel.xs.core.ui.login.CheckLoginActivity
import com.talnevel.xs.core.ui.login.GetCodeActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.PasswordReloginActivity
import com.talnevel.xs.core.ui.login.password.ForgetPwdActivity
import com.talnevel.xs.core.ui.register.RegisterNewActivity
import com.talnevel.xs.core.ui.register.RegisterPwdActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.widget.view.VerificationCodeViewEx
import com.tencent.map.geolocation.TencentLocationManager
import com.zd.wfm.stubserver.ServerState
import com.zd.wfm.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 3-5, 7, 8: password and SMS login, auto-login, register, reset the login password. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    private lateinit var server: StubServer
    /**
     * A merchant that must already exist in the server state, since several tests read
     * merchant(seed)!!; its password is abc12345, the one the login tests use.
     */
    private val seed = "13800000000"

    @Before
    fun setUp() {
        server = AppHarness.connect()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Every screen that reads the location during these tests gets this fixed place;
        // passwordLoginReachesMain checks that its city reaches AppConfig.mLocation.
        TencentLocationManager.setFix(31.23, 121.47, "上海市", "上海市", "黄浦区", "南京东路1号")
    }

    @After
    fun tearDown() {
        // The server state outlives each test, so these switches are put back even when a test
        // fails before it reaches them.
        server.state().setDeviceCheck(false)
        server.state().merchant(seed)!!.passwordAndCode = false
    }

    /**
     * Builds whichever activity class the intent names and hands it the intent so its extras
     * arrive; the intent must be explicit, or component!! throws.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * performClick returns true only when a click listener ran, so tap fails both on a disabled
     * view and on a view that reacts to nothing.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).let { assertTrue(it.isEnabled && it.performClick()) }

    /**
     * Starts from a fresh LoginActivity each call; in code mode the switch comes first, then the
     * ll_user_info tap, so the typed text lands in the field as that mode uses it.
     */
    private fun login(phone: String, secret: String, codeMode: Boolean = false): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            if (codeMode) tap(R.id.tvVerificationCodeLogin)
            tap(R.id.ll_user_info)
            type(R.id.et_phone_login, phone)
            type(R.id.et_pwd_or_code_login, secret)
        }

    /** The code the server texts to [phone] when [send] asks for one. */
    private fun smsCode(phone: String, type: String, send: () -> Unit): String {
        // Drops any earlier code for this phone and type first, so the wait below cannot return a
        // code left over from an earlier send.
        server.state().consumeSmsCode(phone, type)
        send()
        AppHarness.waitUntil { server.state().lastSmsCode(phone, type) != null }
        return server.state().lastSmsCode(phone, type)!!
    }

    /**
     * Each toast is read as the texts of its own view joined together, so every shown toast must
     * carry a view or view!! throws.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") }

    /**
     * Passes only if the message appears exactly once, the screen does not finish, and no activity
     * was started.
     */
    private fun assertStaysWithToast(screen: Activity, message: String) {
        AppHarness.waitUntil { message in toasts() }
        assertEquals(1, toasts().count { it == message })
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun passwordLoginReachesMain() {
        // An empty bean, so the city check at the end shows that this login filled it in from the
        // fixed location.
        AppConfig.mLocation = LocationBean()
        // the button shows whether it can be tapped: with the fields empty and no tick it is disabled and grey
        val idle = Robolectric.buildActivity(LoginActivity::class.java).setup().get().findViewById<View>(R.id.tv_login)
        val screen = login(seed, "abc12345")
        val ready = screen.findViewById<View>(R.id.tv_login)
        assertTrue(!idle.isEnabled && ready.isEnabled)
        // Enabled and disabled must look different; both backgrounds have to resolve to a
        // ColorDrawable, or the cast fails.
        assertNotEquals((idle.background.current as ColorDrawable).color, (ready.background.current as ColorDrawable).color)
        screen.tap(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertTrue(screen.isFinishing)
        // The saved token must map to a live server session for the seed merchant, and the saved
        // refresh token must be that same session's.
        val session = server.state().sessionByToken(SpHelper.getString("token"))!!
        assertEquals(seed, session.merchant.phone)
        assertEquals(session.refreshToken, SpHelper.getString("refresh_token"))
        assertEquals("上海市", AppConfig.mLocation.city)
    }

    @Test
    fun smsCodeLoginReachesMain() {
        val screen = login(seed, "", codeMode = true)
        screen.type(R.id.et_pwd_or_code_login, smsCode(seed, ServerState.SMS_LOGIN) { screen.tap(R.id.tv_get_code_login) })
        // The button does not turn on as soon as the code is typed, so the test waits for it
        // rather than tapping at once.
        AppHarness.waitUntil { screen.findViewById<View>(R.id.tv_login).isEnabled }
        screen.tap(R.id.tv_login)
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // After a successful login the server forgets the code, so the same code cannot be used
        // twice.
        assertNull("the code is used up", server.state().lastSmsCode(seed, ServerState.SMS_LOGIN))
    }

    @Test
    fun unknownDeviceLogsInThroughTheSmsCheck() {
        // With device checks on and no known devices, a correct password alone no longer logs in,
        // and the app goes to CheckLoginActivity.
        server.state().setDeviceCheck(true)
        server.state().merchant(seed)!!.knownDevices.clear()
        login(seed, "abc12345").tap(R.id.tv_login)
        val check = AppHarness.nextStarted()
        assertEquals(CheckLoginActivity::class.java.name, check.component?.className)
        val code = smsCode(seed, ServerState.SMS_LOGIN) { open<CheckLoginActivity>(check).tap(R.id.btn_code) }
        val getCode = AppHarness.nextStarted()
        assertEquals(GetCodeActivity::class.java.name, getCode.component?.className)
        // Entering the code in the inner EditText is enough; no button is tapped before
        // MainActivity starts.
        open<GetCodeActivity>(getCode).findViewById<VerificationCodeViewEx>(R.id.verificationCodeViewEx)
            .et.setText(code)
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertTrue("no error toast on the way", toasts().none { it.contains("常用设备") })
    }

    @Test
    fun whenPasswordAndCodeAreBothNeededTheAppAsksForTheOtherOne() {
        server.state().merchant(seed)!!.passwordAndCode = true
        // password first: the app texts a code and asks for it
        val code = smsCode(seed, ServerState.SMS_LOGIN) { login(seed, "abc12345").tap(R.id.tv_login) }
        val getCode = AppHarness.nextStarted()
        // The page type tells GetCodeActivity that the password was already checked and only the
        // code is still owed.
        assertEquals(GetCodeActivity.PAGE_TYPE_BOTH, getCode.getStringExtra(GetCodeActivity.INTENT_PAGE_TYPE_KEY))
        open<GetCodeActivity>(getCode).findViewById<VerificationCodeViewEx>(R.id.verificationCodeViewEx).et.setText(code)
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // code first: the app asks for the password
        val screen = login(seed, "", codeMode = true)
        screen.type(R.id.et_pwd_or_code_login, smsCode(seed, ServerState.SMS_LOGIN) { screen.tap(R.id.tv_get_code_login) })
        AppHarness.waitUntil { screen.findViewById<View>(R.id.tv_login).isEnabled }
        screen.tap(R.id.tv_login)
        // In code-first order the missing half is the password, asked for on
        // PasswordReloginActivity.
        val relogin = AppHarness.nextStarted()
        assertEquals(PasswordReloginActivity::class.java.name, relogin.component?.className)
        open<PasswordReloginActivity>(relogin).apply {
            type(R.id.et_pwd1_register, "abc12345")
            tap(R.id.btn_upload_register)
        }
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
    }

    @Test
    fun autoLoginRefreshesTheSavedSession() {
        // A session opened on the server directly, whose tokens are written below as an earlier
        // login would have saved them.
        val old = server.state().openSession(server.state().merchant(seed)!!)
        // false means consent was already given (see StartJobTest), so the splash skips the
        // privacy dialog.
        SpHelper.saveValue("privacy_agreement", false)
        SpHelper.saveValue("token", old.accessToken)
        SpHelper.saveValue("refresh_token", old.refreshToken)
        SpHelper.saveValue("SOCOPE", old.scope)
        AppConfig.accessToken = SpHelper.getString("token") // as App.onCreate reads it at process start
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(MainActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The old access token no longer finds a session, and the newly saved one belongs to the
        // same merchant, so the splash swapped in a new session and did not just reuse the old
        // one.
        assertNull(server.state().sessionByToken(old.accessToken))
        assertEquals(seed, server.state().sessionByToken(SpHelper.getString("token"))!!.merchant.phone)
    }

    @Test
    fun registerThenLoginOpensOnboarding() {
        val phone = "13900000001"
        // Empty fields are enough here; the login screen is only the way to the register link.
        login("", "").tap(R.id.tvRegister)
        val register = open<RegisterNewActivity>(AppHarness.nextStarted()).apply {
            type(R.id.et_phone_login, phone)
            type(R.id.et_code_login, smsCode(phone, ServerState.SMS_REGISTER) { tap(R.id.tv_get_code_register) })
            // ivSelect is ticked before tv_register, since tap would fail if the button were still
            // off.
            tap(R.id.ivSelect)
            tap(R.id.tv_register)
        }
        val next = AppHarness.nextStarted()
        assertEquals(RegisterPwdActivity::class.java.name, next.component?.className)
        assertTrue(register.isFinishing)
        open<RegisterPwdActivity>(next).apply {
            type(R.id.et_pwd1_register, "new12345")
            type(R.id.et_pwd2_register, "new12345")
            tap(R.id.btn_upload_register)
        }
        val web = AppHarness.nextStarted()
        assertEquals(CommonWebActivity::class.java.name, web.component?.className)
        // Onboarding is a web page whose url carries type=html.
        assertTrue(web.getStringExtra("url")!!.contains("type=html"))
        assertEquals("new12345", server.state().merchant(phone)!!.password)
    }

    @Test
    fun forgottenPasswordIsReset() {
        val phone = "13700000002"
        // Adds the merchant only when it is missing, so a server state that already holds it is
        // left as is.
        server.state().merchant(phone) ?: server.state().addMerchant(phone, "old12345")
        login("", "").tap(R.id.tvForgetPassword)
        val forget = open<ForgetPwdActivity>(AppHarness.nextStarted()).apply {
            type(R.id.et_phone_login, phone)
            type(R.id.et_code_login, smsCode(phone, ServerState.SMS_FORGET_PASSWORD) { tap(R.id.tv_get_forget_code) })
            tap(R.id.btn_next_forget_pwd)
        }
        // The second step appears inside the same activity rather than a new one, so the test
        // waits until its button exists.
        AppHarness.waitUntil { forget.findViewById<View>(R.id.btn_complete_forget_pwd) != null }
        forget.apply {
            type(R.id.et1_forget_pwd, "reset123")
            type(R.id.et2_forget_pwd, "reset123")
            tap(R.id.btn_complete_forget_pwd)
        }
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertEquals("reset123", server.state().merchant(phone)!!.password)
    }

    @Test
    fun wrongPasswordOrCodeShowsTheServerMessage() {
        assertStaysWithToast(login(seed, "wrong999").apply { tap(R.id.tv_login) }, "密码错误")
        val screen = login(seed, "", codeMode = true)
        val code = smsCode(seed, ServerState.SMS_LOGIN) { screen.tap(R.id.tv_get_code_login) }
        // Always a code that differs from the one sent: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        screen.type(R.id.et_pwd_or_code_login, if (code == "000000") "111111" else "000000")
        AppHarness.waitUntil { screen.findViewById<View>(R.id.tv_login).isEnabled }
        screen.tap(R.id.tv_login)
        // The server's message must show once while the code screen stays open.
        assertStaysWithToast(screen, "验证码错误或已失效")
    }

    @Test
    fun anEmptyPhoneIsRefused() {
        val screen = login("", "abc12345")
        // A password without a phone leaves the login button off.
        assertFalse(screen.findViewById<View>(R.id.tv_login).isEnabled)
        screen.tap(R.id.tvVerificationCodeLogin)
        screen.type(R.id.et_pwd_or_code_login, "123456")
        // In code mode an empty phone keeps both buttons off, even with six digits typed in the
        // code field.
        assertFalse(screen.findViewById<View>(R.id.tv_get_code_login).isEnabled)
        assertFalse(screen.findViewById<View>(R.id.tv_login).isEnabled)
    }
}
