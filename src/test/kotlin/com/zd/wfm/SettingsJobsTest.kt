/*
 * Walks the mine tab's settings screens under Robolectric: shop name, linked provider account,
 * pay-password change and reset, logout, account cancellation, the voice switches, agreements and
 * the download screen. setUp signs in the seed merchant and sets its pay password to OLD_PWD;
 * signIn also lets a test switch to another merchant. open() builds any started intent into its
 * activity and records the controller, so returnTo can resume an earlier screen and tearDown can
 * destroy every screen newest first. tearDown then restores the seed merchant's name, provider
 * account and contract. Each test reaches its screen the way the app does, main() then mineEntry()
 * then security(), opening at each step the intent the previous click started.
 */
package com.zd.wfm

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.pdf.CommonPdfWebViewActivity
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.login.password.PayPasswordValidationActivity
import com.talnevel.xs.core.ui.mine.WfmVoiceReminderActivity
import com.talnevel.xs.core.widget.IosSwitchView
import com.talnevel.xs.core.widget.view.VerificationCodeViewEx
import com.zd.wfm.stubserver.Merchant
import com.zd.wfm.stubserver.ServerState
import com.zd.wfm.stubserver.Session
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Jobs 30-32, 34 and the switches of 22: the mine tab's settings against the stand-in server,
 * from MainActivity started with the token the server issued (as login leaves it).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    private lateinit var state: ServerState
    private lateinit var merchant: Merchant
    private lateinit var session: Session
    /**
     * Every controller built by open(), oldest first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        state = AppHarness.connect().state()
        signIn(state.merchant("13800000000"))
        // Reset for each test, because the password tests change the stored password.
        synchronized(state) { merchant.payPwd = OLD_PWD }
    }

    /**
     * Makes m the current merchant: it gets a new session, and its token and phone go into
     * AppConfig.
     */
    private fun signIn(m: Merchant) {
        merchant = m
        session = state.openSession(m)
        AppConfig.accessToken = session.accessToken
        AppConfig.userPhone = m.phone
    }

    @After
    fun tearDown() {
        // Newest first, the order in which a back stack unwinds.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Undoes the changes tests make to the seed merchant and its shop, so each test starts
        // from the same data.
        synchronized(state) { state.merchant("13800000000").apply { shopName = "测试商户"; orgNo = null; orgPwd = null } }
        synchronized(state) { state.shops().of(state.merchant("13800000000")).apply { contractStatus = "1"; profile.contracts.removeIf { it.templateId == "T200" } } }
    }

    @Test
    fun aNewShopNameShowsOnTheSettingsAndHomeScreens() {
        val main = main()
        val settings = mineEntry(main, R.id.ll_top_mine)
        settings.findViewById<View>(R.id.rl_shop_name).performClick()
        // The shop-name screen, started by the settings row.
        val change = open(AppHarness.nextStarted())
        change.findViewById<EditText>(R.id.et_change_user_name).setText("新名小店")
        change.findViewById<View>(R.id.btn_save_shop_name).performClick()
        // The screen finishes once the save has gone through.
        AppHarness.waitUntil { change.isFinishing }
        assertEquals("新名小店", merchant.shopName)
        // Resuming the settings screen shows the new name.
        returnTo(settings)
        assertEquals("新名小店", settings.text(R.id.tv_shop_name_user_info))
        returnTo(main)
        main.findViewById<RadioButton>(R.id.rb_home).performClick()
        AppHarness.waitUntil { main.text(R.id.shopName) == "新名小店" }
    }

    @Test
    fun aLinkedServiceProviderAccountIsShownAndCopied() {
        // Setting a provider account on the server makes the relate row visible.
        synchronized(state) { merchant.orgNo = "ORG8801"; merchant.orgPwd = "Org#2026" }
        val settings = mineEntry(main(), R.id.ll_top_mine)
        val relate = settings.findViewById<View>(R.id.rl_relate_account)
        AppHarness.waitUntil { relate.visibility == View.VISIBLE }
        relate.performClick()
        val provider = open(AppHarness.nextStarted())
        // The password is shown. Tapping the account label copies the account to the clipboard.
        assertEquals("Org#2026", provider.text(R.id.tvCopyPassword))
        provider.findViewById<View>(R.id.tvCopyAccount).performClick()
        val clipboard = provider.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("ORG8801", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun changingThePayPasswordWithTheOldOneSetsTheNewOne() {
        val security = security()
        security.findViewById<View>(R.id.rl_modify_pay_password).performClick()
        // Typing the right old password goes on by itself, with no button: the next started intent
        // is the new-password screen with class "change".
        val check = open(AppHarness.nextStarted())
        check.findViewById<EditText>(R.id.et_pwd).setText(OLD_PWD)
        val setNew = AppHarness.nextStarted()
        assertEquals("change", setNew.getStringExtra("class"))
        enterNewPassword(setNew)
        // Waits for the server to store the new password.
        AppHarness.waitUntil { merchant.payPwd == NEW_PWD }
        // After the change, AppConfig.isPayPwd reads "1".
        assertEquals("1", AppConfig.isPayPwd)
    }

    @Test
    fun payPasswordRules_aWrongOldOneIsRefusedAndANewOneMustBeTypedTwiceAlike() {
        val security = security()
        security.findViewById<View>(R.id.rl_modify_pay_password).performClick()
        val check = open(AppHarness.nextStarted())
        check.findViewById<EditText>(R.id.et_pwd).setText("000000")
        // the error dialog's views are found by their pinned numeric ids
        AppHarness.waitUntil { AppHarness.dialogWith(2131232291) != null }
        assertEquals("交易密码不正确，请重新输入", AppHarness.dialogWith(2131232291)!!.findViewById<TextView>(2131232291).text.toString())
        // Tapping the view with the second id starts PayPasswordValidationActivity again.
        AppHarness.dialogWith(2131232259)!!.findViewById<View>(2131232259).performClick()
        assertEquals(PayPasswordValidationActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The wrong attempt left the stored password unchanged.
        assertEquals(OLD_PWD, merchant.payPwd)

        // the server refuses a change that did not validate the old password first
        synchronized(state) { merchant.payPwdValidated = false }
        // Opened directly, skipping the validation step.
        val setNew = open(Intent(RuntimeEnvironment.getApplication(), com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity::class.java).putExtra("class", "change"))
        setNew.findViewById<EditText>(R.id.et_pwd).setText("111111")
        // The screen stays open after 111111 is entered.
        assertFalse(setNew.isFinishing)
        setNew.findViewById<EditText>(R.id.et_pwd).setText(NEW_PWD)
        val confirm = open(AppHarness.nextStarted())
        // A confirmation unlike the first leaves the complete button disabled.
        confirm.findViewById<EditText>(R.id.et_pwd).setText("246813")
        assertFalse(confirm.findViewById<View>(R.id.btn_complete).isEnabled)
        confirm.findViewById<EditText>(R.id.et_pwd).setText(NEW_PWD)
        confirm.findViewById<View>(R.id.btn_complete).performClick()
        // The server's refusal shows as a toast, matched on all of its texts joined together.
        AppHarness.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).shownToasts.any { AppHarness.texts(it.view!!).joinToString("") == "请先验证原交易密码" } }
        assertEquals(OLD_PWD, merchant.payPwd)
    }

    @Test
    fun aForgottenPayPasswordIsResetWithTheSmsCode() {
        val security = security()
        security.findViewById<View>(R.id.rl_forget_pay_password).performClick()
        val validation = open(AppHarness.nextStarted())
        // Opening the validation screen sends an SMS code, which the test reads back from the
        // state.
        AppHarness.waitUntil { state.lastSmsCode(merchant.phone, ServerState.SMS_PAY_PASSWORD) != null }
        val code = state.lastSmsCode(merchant.phone, ServerState.SMS_PAY_PASSWORD)
        // Typing the code goes on by itself and passes the code on in the "code" extra.
        validation.findViewById<VerificationCodeViewEx>(R.id.verificationCodeViewEx).et.setText(code)
        val setNew = AppHarness.nextStarted()
        assertEquals(code, setNew.getStringExtra("code"))
        enterNewPassword(setNew)
        AppHarness.waitUntil { merchant.payPwd == NEW_PWD }
        // the code is used up
        assertNull(state.lastSmsCode(merchant.phone, ServerState.SMS_PAY_PASSWORD))
    }

    @Test
    fun logOutEndsTheTokenAndLandsOnLogin() {
        val settings = mineEntry(main(), R.id.ll_top_mine)
        settings.findViewById<View>(R.id.rl_logout).performClick()
        // The confirm dialog is looked up straight after the click, with no wait.
        AppHarness.dialogWith(R.id.tv_confirm)!!.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertEquals("", AppConfig.accessToken)
        // The server no longer knows the session's token.
        assertNull(state.sessionByToken(session.accessToken))
    }

    @Test
    fun cancellingTheAccountMakesItsNextLoginFail() {
        // Usually an 11-digit number whose last four digits fall between 1000 and 9999, so
        // repeated runs rarely reuse a phone.
        val phone = "1390000" + (1000 + (System.nanoTime() % 9000))
        synchronized(state) {
            state.addMerchant(phone, "pw123456").apply {
                // These fields give the new merchant the state it needs to sign in and reach
                // cancellation.
                shopType = "P"; shopStatus = "1"; shopName = "将注销"; faceAuthStatus = "1"; payPwd = OLD_PWD
            }
        }
        signIn(state.merchant(phone))
        val security = security()
        security.findViewById<View>(R.id.rl_logout).performClick()
        // On the security screen, rl_logout starts account cancellation, not sign-out.
        val logout = open(AppHarness.nextStarted())
        logout.findViewById<View>(R.id.tv_confirm_logout).performClick()
        // The tv_ok dialog must be confirmed before the code screen starts.
        AppHarness.dialogWith(R.id.tv_ok)!!.findViewById<View>(R.id.tv_ok).performClick()
        val code = open(AppHarness.nextStarted())
        AppHarness.waitUntil { state.lastSmsCode(phone, ServerState.SMS_DESTROY) != null }
        // The code from the SMS_DESTROY message, together with the pay password, confirms the
        // cancellation.
        code.findViewById<EditText>(R.id.et_code).setText(state.lastSmsCode(phone, ServerState.SMS_DESTROY))
        code.findViewById<EditText>(R.id.et_pwd).setText(OLD_PWD)
        code.findViewById<View>(R.id.tv_next_step).performClick()
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // The merchant is gone from the server, and so is its session.
        assertNull(state.merchant(phone))
        assertNull(state.sessionByToken(session.accessToken))
    }

    @Test
    fun aVoiceSwitchTurnedOffStaysOffAfterReopening() {
        val main = main()
        val voice = mineEntry(main, R.id.rl_voice)
        val switch = voice.findViewById<IosSwitchView>(R.id.swv_voice)
        // The announcement switch starts out on.
        assertTrue(switch.isOpened)
        switch.performClick()
        assertFalse(switch.isOpened)
        // Reopening the same class reads the switch states back from storage.
        val again = open(Intent(voice, voice.javaClass))
        assertFalse(again.findViewById<IosSwitchView>(R.id.swv_voice).isOpened)
        // The second switch was not touched and stays on.
        assertTrue(again.findViewById<IosSwitchView>(R.id.swv_voice2).isOpened)
    }

    @Test
    fun aSignedAgreementIsListedAndOpensItsDocument() {
        synchronized(state) {
            state.shops().of(merchant).contractStatus = "1"
            // A signed T200 contract. tearDown removes it again.
            state.shops().of(merchant).profile.addContract("T200", "提现服务协议").signed = true
        }
        val settings = mineEntry(main(), R.id.ll_top_mine)
        settings.findViewById<View>(R.id.rl_user_xy).performClick()
        val xsf = open(AppHarness.nextStarted()).findViewById<View>(R.id.rl_xsf)
        AppHarness.waitUntil { xsf.visibility == View.VISIBLE }
        // With the contract signed, the row shows only its title.
        assertEquals(listOf("电子提现协议"), AppHarness.texts(xsf))
        xsf.performClick()
        val list = open(AppHarness.nextStarted()).findViewById<RecyclerView>(R.id.recyclerView)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.text(R.id.tvTitle) == "提现服务协议" } }
        AppHarness.waitUntil { row() != null }
        row()!!.performClick()
        val pdf = open(AppHarness.nextStarted())
        assertEquals(CommonPdfWebViewActivity::class.java, pdf.javaClass)
        // The PDF screen loads the contract's filled file.
        assertTrue(shadowOf(pdf.findViewById<WebView>(R.id.pdfWebView)).lastLoadedUrl.endsWith("contract/file/T200-filled.pdf"))
    }

    @Test
    fun aRefusedWithdrawAgreementIsSentAgainByTextWithANoticeOfOneButton() {
        // contractStatus "2" gives the row its not-signed words.
        synchronized(state) { state.shops().of(merchant).contractStatus = "2" }
        val settings = mineEntry(main(), R.id.ll_top_mine)
        settings.findViewById<View>(R.id.rl_user_xy).performClick()
        val xsf = open(AppHarness.nextStarted()).findViewById<View>(R.id.rl_xsf)
        AppHarness.waitUntil { xsf.visibility == View.VISIBLE }
        // the row names the contract's state in words
        assertEquals(listOf("电子提现协议", "未签署", "立即签署"), AppHarness.texts(xsf))
        xsf.performClick()
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tvTipCancel) != null }
        val dialog = AppHarness.dialogWith(R.id.tvTipCancel)!!
        // the notice and the one button its use wires
        val texts = AppHarness.texts(dialog.window!!.decorView)
        // Just the notice text and one button.
        assertEquals(listOf(2, "知道了"), listOf(texts.size, texts.last()))
        // Tapping the row sent an SMS of type electronicReSign.
        assertNotNull(state.lastSmsCode(merchant.phone, "electronicReSign"))
        dialog.findViewById<View>(R.id.tvTipCancel).performClick()
        // The button closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theDownloadScreenShowsItsQrCodeAndOpensTheDownloadPage() {
        // nothing in the app starts WfmVoiceReminderActivity: it is started here directly
        val download = open(Intent(RuntimeEnvironment.getApplication(), WfmVoiceReminderActivity::class.java))
        // The QR code image is set when the screen is created.
        assertNotNull(download.findViewById<ImageView>(R.id.iv_qr_code).drawable)
        download.findViewById<View>(R.id.tv_downLoad).performClick()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The download button opens a view intent whose url ends in download_wfm.
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.endsWith("download_wfm"))
    }

    // ---- the ways the app reaches the screens ----

    private fun main() = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))

    /** The mine tab's entry [id]. */
    private fun mineEntry(main: Activity, id: Int): Activity {
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        main.findViewById<View>(id).performClick()
        // The entry's click starts a screen, and open() builds it.
        return open(AppHarness.nextStarted())
    }

    /** Mine -> settings -> account security (the pay-password state comes from the server's user info). */
    private fun security(): Activity {
        val main = main()
        // Waits until the app's pay-password flag matches the server's, so the security screen
        // opens in the right state.
        AppHarness.waitUntil { AppConfig.isPayPwd == merchant.isPayPwd() }
        val settings = mineEntry(main, R.id.ll_top_mine)
        settings.findViewById<View>(R.id.rl_account_security).performClick()
        return open(AppHarness.nextStarted())
    }

    /** SetNewPayPasswordActivity: the new password, then PayPasswordActivity: the same again. */
    private fun enterNewPassword(setNew: Intent) {
        // Typing six digits on the first screen starts the confirm screen by itself.
        val first = open(setNew)
        first.findViewById<EditText>(R.id.et_pwd).setText(NEW_PWD)
        val confirm = open(AppHarness.nextStarted())
        confirm.findViewById<EditText>(R.id.et_pwd).setText(NEW_PWD)
        confirm.findViewById<View>(R.id.btn_complete).performClick()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()
    }

    /** Back on [screen] after the one above it finished. */
    private fun returnTo(screen: Activity) {
        // Pauses, then resumes, that screen's controller, so its onResume runs as it would on
        // coming back.
        controllers.first { it.get() === screen }.pause().resume()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    companion object {
        // setUp sets the seed merchant's pay password to OLD_PWD before every test.
        const val OLD_PWD = "135790"
        // The password the change and reset tests expect the server to store.
        const val NEW_PWD = "802468"
    }
}
