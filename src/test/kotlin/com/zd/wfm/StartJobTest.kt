/*
 * Launches SplashActivity under Robolectric and checks where the first start leads: the privacy
 * dialog, the guide, the login screen, or the update dialog. The consent and guide-seen flags in
 * SpHelper pick the route. setUp sets a version range on the server that forces no update, and one
 * test raises it to force one.
 */
package com.zd.wfm

import android.view.View
import android.widget.Button
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.GuideActivity
import com.talnevel.xs.core.ui.SplashActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 1: the start from the launcher — privacy consent, version check, first screens. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {

    @Before
    fun setUp() {
        // A minimum of 1.0.0 keeps the update dialog out of every test except the one that raises
        // it.
        AppHarness.connect().state().version().apply { latestVersion = "2.3.0"; minVersion = "1.0.0" }
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    @Test
    fun firstRunAcceptingPrivacyLeadsToGuide() {
        val splash = launch()
        AppHarness.dialogWith(R.id.btn_yes)!!.findViewById<Button>(R.id.btn_yes).performClick()
        val guide = AppHarness.nextStarted()
        assertEquals(GuideActivity::class.java.name, guide.component?.className)
        // Read with a default of true, so false here proves that accepting stored false, meaning
        // consent was given.
        assertFalse(SpHelper.getBoolean("privacy_agreement", true))
        // handle() starts the next screen and then finishes, both from a background coroutine
        AppHarness.waitUntil { splash.isFinishing }

        // the word 跳过 beside the skip image skips the guide too
        val pages = Robolectric.buildActivity(GuideActivity::class.java, guide).setup().get()
        // The tap goes through the word's text, not a view id.
        AppHarness.tapWord(pages.window.decorView, "跳过")
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
        assertTrue(pages.isFinishing)
    }

    @Test
    fun afterTheGuideTheStartLeadsToLogin() {
        // Both flags false mark consent as given and the guide as already seen, so the splash goes
        // straight to login.
        SpHelper.saveValue("privacy_agreement", false)
        SpHelper.saveValue("guide_splash_once", false)
        launch()
        assertEquals(LoginActivity::class.java.name, AppHarness.nextStarted().component?.className)
    }

    @Test
    fun decliningPrivacyClosesTheApp() {
        val splash = launch()
        AppHarness.dialogWith(R.id.btn_no)!!.findViewById<Button>(R.id.btn_no).performClick()
        assertTrue(splash.isFinishing)
        // Declining stores no false, so the dialog will come back on the next start.
        assertTrue(SpHelper.getBoolean("privacy_agreement", true))
    }

    @Test
    fun aForcedUpdateShowsTheUpdateDialogWithoutCancel() {
        // 9.0.0 as the minimum makes the running app too old, so the update is forced.
        AppHarness.server.state().version().apply { latestVersion = "9.0.0"; minVersion = "9.0.0" }
        SpHelper.saveValue("privacy_agreement", false)
        launch()
        // The version check answers asynchronously, so the dialog is waited for instead of read at
        // once.
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tv_update_title) != null }
        val dialog = AppHarness.dialogWith(R.id.tv_update_title)!!
        assertTrue(AppHarness.texts(dialog.window!!.decorView).any { it.contains("9.0.0") })
        // A forced update hides the cancel button, so the dialog cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_update_cancel).visibility)
    }
}
