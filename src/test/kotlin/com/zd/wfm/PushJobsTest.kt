/*
 * Drives the app's push handling under Robolectric against the AppHarness stub server. Each test
 * creates a collection on the stub shop and delivers a push the way the JPush or HMS SDK would. It
 * then drains the main looper and checks the texts VoicePlay recorded, the activities started or
 * the server's state. setUp signs a merchant in and resets the announced-trade marker and the
 * voice log, so every assertion on getAnnouncedTexts sees only that test's pushes. Pushes arrive
 * through jpush, which broadcasts and then idles the looper; taps arrive through OpenClickActivity
 * or SplashActivity with a payload built by jMessageExtra.
 */
package com.zd.wfm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.UserHandle
import android.os.Vibrator
import android.service.notification.StatusBarNotification
import android.widget.RadioButton
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.huawei.hms.push.RemoteMessage
import com.talnevel.xs.core.App
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.push.MyHWPushService
import com.talnevel.xs.core.push.NotificationService
import com.talnevel.xs.core.push.NotificationUtil
import com.talnevel.xs.core.push.OpenClickActivity
import com.talnevel.xs.core.receiver.MessageReceiver
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.SplashActivity
import com.talnevel.xs.core.ui.bill.BillDetailActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.yzy.voice.VoicePlay
import com.zd.wfm.stubserver.Merchant
import com.zd.wfm.stubserver.Shop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Jobs 22-23: push messages. The JPush SDK hands a push to the app as a broadcast to its receivers
 * (action, category = package, the JPushInterface extras); HMS calls the app's message service;
 * a vendor-channel tap opens OpenClickActivity (or the splash) with the JMessageExtra payload.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    /**
     * Read on each access rather than cached, because Robolectric gives every test its own
     * application instance.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var merchant: Merchant
    private lateinit var shop: Shop
    /**
     * Set only by tests that build MainActivity and keep it. tearDown drives it through pause,
     * stop and destroy, and the null checks skip that for tests that leave it null.
     */
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        // Every test starts from the same merchant and its shop on the stub server. The access
        // token makes the app count as signed in, which the receiver needs before it announces or
        // opens anything, as the signed-out cases below show.
        val state = AppHarness.connect().state()
        merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        AppConfig.accessToken = state.openSession(merchant).accessToken
        // An empty tradeNo means no trade has been announced yet, so the duplicate check can only
        // match trades the current test delivered. voiceRulesCancelClipSwitchesAndSignedOut
        // asserts it is still empty after a push with the voice switch off.
        AppConfig.tradeNo = ""
        // VoicePlay keeps a log of announced texts across calls; clearing it lets each test
        // compare the whole list.
        VoicePlay.clearAnnouncedTexts()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    /** What the JPush SDK sends the app's classic receiver for a push. */
    private fun jpush(action: String, extras: String) {
        // The category and package limit the broadcast to this app's receivers. The message id and
        // title are fixed, so only the action and the extras JSON vary from push to push.
        app.sendBroadcast(Intent(action).addCategory(app.packageName).setPackage(app.packageName)
            .putExtra(JPushInterface.EXTRA_MSG_ID, "m1").putExtra(JPushInterface.EXTRA_TITLE, "收款通知")
            .putExtra(JPushInterface.EXTRA_EXTRA, extras))
        // Robolectric keeps the main looper paused, and receivers run on it. Idling it delivers
        // the broadcast and everything it posts before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds the extras JSON the receiver reads. In these tests, type 1 or 2 is a payment that is
     * spoken, 9 the cancel_pay clip and 4 a withdrawal; tradeNo and tradeAmount come from the
     * bill, so the voice text and the bill screen can be checked against it.
     */
    private fun payment(type: String, bill: Shop.Bill) =
        """{"type":"$type","tradeNo":"${bill.tradeNo}","tradeAmount":"${bill.tradeAmount}"}"""

    /**
     * Adds a collection dated now to the stub shop, holding the lock on the server state that
     * every test takes before it touches that state.
     */
    private fun newCollection(amount: String) = synchronized(AppHarness.server.state()) { shop.collect(LocalDateTime.now(), amount, "1", "") }

    /**
     * Drains Robolectric's queue of started activities. nextStartedActivity removes and returns
     * one intent per call and returns null when none is left, which ends the sequence, so each
     * call sees only the intents started since the previous call.
     */
    private fun started(): List<Intent> = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()

    /**
     * Wraps extras in the payload a vendor-channel tap carries. msg_id is the id the open is
     * reported under (opened_77 below), rom_type is the channel, and n_extras holds the extras as
     * raw JSON, not as a quoted string.
     */
    private fun jMessageExtra(extras: String) = """{"msg_id":"77","rom_type":2,"n_title":"收款","n_content":"到账","n_extras":$extras}"""

    @Test
    fun aPaymentPushIsAnnouncedOnceAndTheHomeReloads() {
        // Stored in controller so tearDown destroys it.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        val count = { main.findViewById<TextView>(R.id.tvJiaoYiCount).text.toString() }
        // The home count shows today's collections, so the baseline is the stub shop's total from
        // today's midnight up to the next midnight, taken before the new bill exists.
        val before = shop.collections(LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay()).size
        // Waiting for the first load makes sure the later rise comes from the push and not from
        // the screen's initial load.
        AppHarness.waitUntil { count() == before.toString() }

        val bill = newCollection("12.34")
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, payment("2", bill))
        // the same trade again, now as a notification: announced already
        jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, payment("2", bill))
        // Only one text although two pushes arrived: the first marks the tradeNo as announced, and
        // the second delivery of the same trade is skipped.
        assertEquals(listOf("收款成功12.34元"), VoicePlay.getAnnouncedTexts())
        // The payment push also reloads the home screen, so the count rises by exactly one.
        AppHarness.waitUntil { count() == (before + 1).toString() }
    }

    @Test
    fun aHuaweiDataMessageIsAnnouncedWithVibrationAndNotAgainThroughJPush() {
        App.application.initSdk()
        val bill = newCollection("8.88")
        // The data field carries the JMessageExtra JSON. Its tradeNo is what the later JPush
        // hand-over is matched against, and tradeAmount supplies the spoken amount.
        val data = """{"JMessageExtra":{"msg_id":"5","title":"收款到账","message":"","extras":{"type":1,"tradeNo":"${bill.tradeNo}","tradeAmount":"8.88"}}}"""
        // Robolectric creates the service, and onMessageReceived is called directly the way HMS
        // would call it.
        Robolectric.buildService(MyHWPushService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("data", data) }))
        assertEquals(listOf("收款成功8.88元"), VoicePlay.getAnnouncedTexts())
        // A vibrator pattern alternates off and on times, so 10 and 500 mean a 10 ms pause
        // followed by a 500 ms buzz.
        assertTrue(longArrayOf(10, 500).contentEquals(shadowOf(app.getSystemService(Vibrator::class.java)).pattern))
        // two seconds later the plugin hands the message on to JPush's receivers: same trade, no second voice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Still one entry after three seconds of virtual time, which covers the two-second
        // hand-over.
        assertEquals(listOf("收款成功8.88元"), VoicePlay.getAnnouncedTexts())
    }

    @Test
    fun voiceRulesCancelClipSwitchesAndSignedOut() {
        // The same bill is reused for every push in this test. With the voice switch off its
        // tradeNo is never recorded, so later pushes of it are not dropped as duplicates and only
        // the switches decide.
        val bill = newCollection("3.00")
        // Type 9 is announced as the cancel_pay clip instead of a spoken amount.
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, payment("9", bill))
        assertEquals(listOf("cancel_pay"), VoicePlay.getAnnouncedTexts())

        // VoiceReminderActivity's voice switch off: nothing said, and the trade is not marked as announced
        SpHelper.saveValue("voice_switch", false)
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, payment("1", bill))
        assertEquals(listOf("cancel_pay"), VoicePlay.getAnnouncedTexts())
        assertEquals("", AppConfig.tradeNo)

        // voice on again but pushes switched off, then signed out: the receiver ignores the push
        SpHelper.saveValue("voice_switch", true)
        SpHelper.saveValue("notify_switch", false)
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, payment("1", bill))
        SpHelper.saveValue("notify_switch", true)
        AppConfig.accessToken = ""
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, payment("1", bill))
        // Each push above is delivered with only one condition failing, so the unchanged list
        // shows that each condition alone blocks the voice.
        assertEquals(listOf("cancel_pay"), VoicePlay.getAnnouncedTexts())
    }

    @Test
    fun openingAPaymentNotificationOpensItsBill() {
        val bill = newCollection("20.00")
        // the SDK hands the arriving notification to the app's JPushMessageReceiver, which shows it
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setClass(app, MessageReceiver::class.java)
            .putExtra(JPushInterface.EXTRA_MSG_ID, "m2").putExtra(JPushInterface.EXTRA_EXTRA, payment("1", bill)))
        // Idling lets the receiver post its notification before the test looks it up in the
        // notification manager.
        shadowOf(Looper.getMainLooper()).idle()
        // the user taps it: JPush tells the classic receiver NOTIFICATION_OPENED
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // The predicate picks the bill screen out of whatever else was started. Its tradeNo and
        // type must match the push extras.
        val detail = started().single { it.component?.className == BillDetailActivity::class.java.name }
        assertEquals(bill.tradeNo, detail.getStringExtra("tradeNo"))
        assertEquals("1", detail.getStringExtra("type"))
    }

    @Test
    fun notificationRoutingByTypeAndSignedOut() {
        // Type 4 opens the withdrawal details. The extras key withDrawType reaches the intent as
        // withdrawType.
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"type":"4","tradeNo":"W1","withDrawType":"2"}""")
        val withdrawal = started().single()
        assertEquals(WfmWithdrawalDetails::class.java.name, withdrawal.component?.className)
        assertEquals("W1", withdrawal.getStringExtra("tradeNo"))
        assertEquals("2", withdrawal.getStringExtra("withdrawType"))

        // Type 80 leads to the main screen.
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"type":"80"}""")
        assertEquals(MainActivity::class.java.name, started().single().component?.className)

        // signed out: the receiver opens nothing; a vendor-channel tap leads to the splash
        AppConfig.accessToken = ""
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"type":"1","tradeNo":"T1"}""")
        // started drains the queue, so an empty list here means this push started nothing.
        assertTrue(started().isEmpty())
        Robolectric.buildActivity(OpenClickActivity::class.java,
            Intent(app, OpenClickActivity::class.java).putExtra("JMessageExtra", jMessageExtra("""{"type":"1","tradeNo":"T1"}"""))).setup()
        // While signed out, the receiver opens nothing, yet the vendor-channel tap still lands on
        // the splash.
        assertEquals(SplashActivity::class.java.name, started().single().component?.className)
    }

    @Test
    fun aTappedMessagePushOpensAMainScreenThatWasNotRunningOnItsMessageTab() {
        // The receiver path with type 80 and the vendor path with type 8 both produce a
        // MainActivity intent. Each intent then launches a new MainActivity that must open on the
        // message tab.
        jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, """{"type":"80"}""")
        val fromReceiver = started().single()
        Robolectric.buildActivity(OpenClickActivity::class.java,
            Intent(app, OpenClickActivity::class.java).putExtra("JMessageExtra", jMessageExtra("""{"type":"8"}"""))).setup()
        // started is called only after both launches, so the second intent is the one
        // OpenClickActivity started.
        for (intent in listOf(fromReceiver, started().single())) {
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            assertTrue(main.get().findViewById<RadioButton>(R.id.rb_message).isChecked)
            // Each main screen is torn down before the next is built, so two never run at once.
            main.pause().stop().destroy()
        }
    }

    @Test
    fun aVendorChannelTapOpensTheBillAndReportsTheOpen() {
        val bill = newCollection("6.60")
        // setup runs the activity through create and resume, where it reads JMessageExtra, starts
        // the bill screen and finishes itself.
        val open = Robolectric.buildActivity(OpenClickActivity::class.java,
            Intent(app, OpenClickActivity::class.java).putExtra("JMessageExtra", jMessageExtra(payment("2", bill)))).setup().get()
        val detail = started().single()
        assertEquals(BillDetailActivity::class.java.name, detail.component?.className)
        assertEquals(bill.tradeNo, detail.getStringExtra("tradeNo"))
        assertTrue(open.isFinishing)
        // the open is reported to JPush with the channel it came through (rom_type 2: huawei)
        assertEquals(2, app.getSharedPreferences("cn.jpush.android.prefs", Context.MODE_PRIVATE).getInt("opened_77", -1))
    }

    @Test
    fun theSplashOpensTheBillOfATappedTradePush() {
        val bill = newCollection("1.50")
        // Type 1 with the bill's tradeNo is what routes the splash to BillDetailActivity.
        val push = """{"push_type":"2","type":"1","tradeNo":"${bill.tradeNo}"}"""
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("JMessageExtra", jMessageExtra(push))).setup().get()
        val detail = started().single()
        assertEquals(BillDetailActivity::class.java.name, detail.component?.className)
        assertEquals(bill.tradeNo, detail.getStringExtra("tradeNo"))
        // The splash finishes once it has handed off to the bill screen.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aTappedPushWithoutExtrasStillStartsTheApp() {
        // The payload has no n_extras at all, and the splash must not fail on the missing field.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(app, SplashActivity::class.java).putExtra("JMessageExtra", """{"msg_id":"78","n_title":"收款"}""")).setup().get()
        // With nothing to route to, the splash stays open and goes on with its normal start until
        // a dialog with btn_yes appears.
        assertTrue(!splash.isFinishing)
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.btn_yes) != null }
    }

    @Test
    fun theMainScreenBindsThisDevicesRegistrationId() {
        // The registration is bound as part of the main screen's setup; the id is whatever the
        // JPush SDK returns in this environment.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val id = JPushInterface.getRegistrationID(app)
        // Polls the stub server, under its state lock, until this id is stored with the value 1;
        // only then is the local bound flag checked.
        AppHarness.waitUntil { synchronized(AppHarness.server.state()) { merchant.pushRegistrationIds[id] == "1" } }
        assertTrue(SpHelper.getBoolean("jpush_registration_id_bind_status", false))
    }

    @Test
    fun theNotificationListenerRunsInTheForegroundAndAnnouncesTheAppsNotifications() {
        // startService must start NotificationService. The intent is taken from Robolectric's
        // queue of started services and then used to build the service.
        NotificationUtil.startService()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(NotificationService::class.java.name, intent.component?.className)
        val service = Robolectric.buildService(NotificationService::class.java, intent).create().get()
        // Running in the foreground shows up as the service's last foreground notification, whose
        // title is checked.
        assertEquals("语音播报", shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The entry is posted under package com.zd.wfm with an empty Notification, and the test
        // expects exactly one announcement from it.
        service.onNotificationPosted(StatusBarNotification("com.zd.wfm", "com.zd.wfm", 1, null, 0, 0,
            Notification(), UserHandle.getUserHandleForUid(0), null, 0L))
        assertEquals(listOf("收款成功0.08元"), VoicePlay.getAnnouncedTexts())
    }
}
