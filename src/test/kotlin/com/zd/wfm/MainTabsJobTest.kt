/*
 * Drives MainActivity under Robolectric through its home, analysis, message and mine tabs, and
 * checks what each tab shows against figures the test computes from the same Shop the server state
 * holds. setUp picks the merchant with phone 13800000000, finds its shop and opens a fresh session
 * whose token goes into AppConfig before any screen starts, so the screens' requests are made as
 * that merchant. Each test builds the screen through main(), which records the controller so
 * tearDown can close it. Screen changes that arrive later are awaited with AppHarness.waitUntil
 * before the asserts read them.
 */
package com.zd.wfm

import android.view.View
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.bean.NoticeResponsesData
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.bill.TxAccountBalanceActivity
import com.talnevel.xs.core.ui.login.LoginActivity
import com.talnevel.xs.core.ui.notice.NoticeMessageDetailActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.zd.wfm.stubserver.Session
import com.zd.wfm.stubserver.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Jobs 9-12: the main screen's four tabs against the stand-in server. MainActivity is started the
 * way login leaves it: with the access token the server issued for the seed merchant.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobTest {

    /**
     * The seed merchant's shop. Tests read its collections, notices and balance for expected
     * values, and set the fields a case needs under the server state's lock.
     */
    private lateinit var shop: Shop
    private lateinit var session: Session

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        val merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        // A new session for each test. aRefusedTokenLeadsBackToLoginWithTheOfflineNotice closes
        // its session, so no test may rely on a token from an earlier one.
        session = state.openSession(merchant)
        AppConfig.accessToken = session.accessToken
    }

    /**
     * Set by main(). If a test never calls main(), it stays null and the chain in tearDown does
     * nothing.
     */
    private var controller: ActivityController<MainActivity>? = null

    /** Closes the screen of the test, so that it leaves EventBus before the next test posts. */
    @After
    fun tearDown() {
        // Runs the lifecycle in order: pause, then stop, then destroy.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * setup() takes MainActivity through create, start and resume. The controller is recorded for
     * tearDown, and a second call in the same test would replace it.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    /**
     * performClick checks the tab's radio button and runs its listeners, which switch the page.
     */
    private fun MainActivity.tab(id: Int) = findViewById<RadioButton>(id).performClick()

    /**
     * Gives null when the view is absent, so a waitUntil comparison stays false until the view
     * appears.
     */
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * Grouping commas and two decimals, in the default locale: 12345.6 becomes "12,345.60".
     */
    private fun money(v: BigDecimal) = String.format("%,.2f", v)

    /**
     * The shop's collections between the start of from and the start of the day that is days
     * later. For example, from = the 1st with days = 30 covers a 30-day month.
     */
    private fun collected(from: LocalDate, days: Long) =
        shop.collections(from.atStartOfDay(), from.plusDays(days).atStartOfDay())

    @Test
    fun homeShowsTodaysFiguresAndLatestBills() {
        val today = collected(LocalDate.now(), 1)
        // Received is net of refunds: a 100.00 trade with a 30.00 refund adds 70.00.
        val received = today.fold(BigDecimal.ZERO) { s, b -> s + b.tradeAmount - b.refundAmount }
        // Done before main() so the home banner's request finds exactly one ad.
        synchronized(AppHarness.server.state()) {
            AppHarness.server.state().shops().ads.apply { clear(); add(arrayOf("新店有礼", "https://h5.merchant.example/ad/1.png")) }
        }
        val main = main()
        // The amount is loaded asynchronously, so the test waits for it before reading the other
        // home figures.
        AppHarness.waitUntil { main.text(R.id.tvReceivedAmount) == money(received) }
        assertEquals(today.size.toString(), main.text(R.id.tvJiaoYiCount))
        // reversed() makes a tie on tradeDate go to the last recorded bill, because maxByOrNull
        // keeps the first maximum it meets. tradeDate only resolves to the second.
        val newest = today.reversed().maxByOrNull { it.tradeDate }!! // of one second, the last recorded
        val rows = main.findViewById<RecyclerView>(R.id.rvBook)
        // The home list holds at most four bills: with 6 collections today it shows 4, and with 2
        // it shows 2.
        assertEquals(minOf(4, today.size), rows.adapter!!.itemCount)
        // Row 0 must be the newest bill, shown as a plus sign followed by the money format.
        assertEquals("+" + money(newest.tradeAmount), rows.getChildAt(0).findViewById<TextView>(R.id.tv_amount).text.toString())
        // Visible because one ad was seeded above.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.commonBanner).visibility)

        // 本月: the whole month's collections
        val first = LocalDate.now().withDayOfMonth(1)
        // lengthOfMonth days from the 1st spans the whole month, for example 31 days for a 31-day
        // month.
        val month = collected(first, first.lengthOfMonth().toLong())
        main.findViewById<RadioButton>(R.id.rb_month).performClick()
        // After the month tab is chosen, the count is the first figure to wait on. The received
        // total must then be net of refunds over the month.
        AppHarness.waitUntil { main.text(R.id.tvJiaoYiCount) == month.size.toString() }
        assertEquals(money(month.fold(BigDecimal.ZERO) { s, b -> s + b.tradeAmount - b.refundAmount }), main.text(R.id.tvReceivedAmount))

        // the words beside the images take their taps: 语音播报 turns announcements off, 显示金额 masks the figures whole
        AppHarness.tapWord(main.window.decorView, "语音播报")
        // voice_switch defaults to true here. After the tap it must read false.
        assertFalse(SpHelper.getBoolean("voice_switch", true))
        AppHarness.tapWord(main.window.decorView, "显示金额")
        // Waits for layout to finish, so the mask widths read below are measured rather than zero.
        AppHarness.waitUntil { !main.findViewById<View>(R.id.tvReceivedAmount).isLayoutRequested }
        // Pairs each figure with its mask view. The mask must be shown and at least as wide as the
        // figure's text drawn in that figure's own paint, so every digit is covered.
        for ((figure, mask) in listOf(R.id.tvReceivedAmount to R.id.tvReceivedAmountMM, R.id.tvJiaoYiCount to R.id.tvJiaoYiCountMM,
                R.id.tvRefundAmount to R.id.tvRefundAmountMM, R.id.tvRefundCount to R.id.tvRefundCountMM)) {
            val shown = main.findViewById<TextView>(figure)
            val cover = main.findViewById<View>(mask)
            assertTrue(cover.isShown && cover.width >= shown.paint.measureText(shown.text.toString()))
        }
    }

    @Test
    fun analysisShowsTheServersStatisticsForTheChosenDay() {
        val main = main()
        // home's "经营分析" posts SWITCH_TO_ANALYSIS: the main screen turns to the analysis tab
        main.findViewById<View>(R.id.tv_performance_right_icon).performClick()
        // Asserted straight after the click, with no wait.
        assertTrue(main.findViewById<RadioButton>(R.id.rb_analysis).isChecked)
        // Analysis shows the gross trade amount, with refunds not subtracted. The screen's text is
        // compared to a Double's toString, such as "1234.5", not the money format.
        val todaySum = collected(LocalDate.now(), 1).sumOf { it.tradeAmount }.toDouble()
        AppHarness.waitUntil { main.text(R.id.tv_income_analysis) == todaySum.toString() }

        // the date picker: the day before today
        main.findViewById<View>(R.id.ll_time_picker_analysis).performClick()
        // The latest dialog is the date picker that the row click opened.
        val picker = ShadowDialog.getLatestDialog()
        // Wheels are found in view-tree order. The code treats index 0 as the month wheel and
        // index 1 as the day wheel.
        val wheels = allPickers(picker.window!!.decorView)
        val day = LocalDate.now().minusDays(1)
        // When today is the 1st, yesterday falls in the previous month, so the month wheel is
        // moved one step below its maxValue.
        if (day.monthValue != LocalDate.now().monthValue) pick(wheels[0], wheels[0].maxValue - 1)
        // Day wheel values start at 0 here, so the 15th is value 14.
        pick(wheels[1], day.dayOfMonth - 1)
        findText(picker.window!!.decorView, "确定")!!.performClick()
        val daySum = collected(day, 1).sumOf { it.tradeAmount }
        // Yesterday's gross trade amount, in the same Double-string form as above.
        AppHarness.waitUntil { main.text(R.id.tv_income_analysis) == daySum.toDouble().toString() }
        assertEquals(collected(day, 1).size.toString(), main.text(R.id.tv_income_count_analysis))
        // The chosen date is shown with dots: yyyy-MM-dd becomes yyyy.MM.dd.
        assertEquals(day.toString().replace("-", "."), main.text(R.id.tv_date_new_picker))

        // the terminal page, back on today: the day's collections per terminal
        main.findViewById<View>(R.id.ll_terminal_analysis).performClick()
        // tv_day_analysis sets the terminal page back to today, after the day picked above.
        main.findViewById<View>(R.id.tv_day_analysis).performClick()
        // Bills with an empty devNo are left out. The rest are grouped by terminal, one expected
        // list row per group.
        val devices = collected(LocalDate.now(), 1).filter { it.devNo.isNotEmpty() }.groupBy { it.devNo }
        val terminals = main.findViewById<RecyclerView>(R.id.rv_terminal_list)
        // Waits until the list has one row per terminal group.
        AppHarness.waitUntil { terminals.adapter?.itemCount == devices.size }
        // groupBy keeps the order in which keys are first seen. The test expects the terminal of
        // the earliest such bill in row 0.
        val (devNo, bills) = devices.entries.first()
        assertEquals(devNo, rowAt(terminals, 0).findViewById<TextView>(R.id.tvTerminalNo).text.toString())
        // The count row shows the number of that terminal's bills.
        assertEquals("笔数：${bills.size}笔", rowAt(terminals, 0).findViewById<TextView>(R.id.tvCount).text.toString())
    }

    @Test
    fun messagesListTheNoticesAllReadClearsTheCountAndANoticeOpens() {
        synchronized(AppHarness.server.state()) {
            // A native notice: its url is empty and its time is now. The test expects it to be the
            // newest, in row 0.
            shop.notice("今日对账单", "今日收款已汇总。", LocalDateTime.now(), "")
        }
        val main = main()
        main.tab(R.id.rb_message)
        val list = main.findViewById<RecyclerView>(R.id.noticeList)
        // Waits for both the list size and the unread badge, which can arrive separately.
        AppHarness.waitUntil { list.adapter?.itemCount == shop.notices.size && main.text(R.id.tv_main_msg_num) == shop.unreadNotices().toString() }

        // tvNoticeRed marks every notice read. The badge hides, and the server's unread count
        // drops to 0.
        main.findViewById<View>(R.id.tvNoticeRed).performClick()
        AppHarness.waitUntil { main.findViewById<View>(R.id.tv_main_msg_num).visibility == View.GONE }
        assertEquals(0L, shop.unreadNotices())
        // With nothing unread, the header shows just the word, with no count.
        assertEquals("消息", main.text(R.id.tvNoticeMsgNum))

        // the newest notice is native: its detail screen shows it
        list.getChildAt(0).performClick()
        // Robolectric only records the start, so the started intent is built into the detail
        // screen here.
        val detail = Robolectric.buildActivity(NoticeMessageDetailActivity::class.java, AppHarness.nextStarted()).setup().get()
        assertTrue(AppHarness.texts(detail).containsAll(listOf("今日对账单", "今日收款已汇总。")))
        // a web notice opens its page
        val web = shop.notices.first { it.url.isNotEmpty() }
        // Finds the web notice's adapter position by its url, then scrolls it into view with
        // rowAt.
        val row = rowAt(list, (list.adapter as BaseAdapter<*>).data.indexOfFirst { (it as NoticeResponsesData).url == web.url })
        row.performClick()
        val page = AppHarness.nextStarted()
        // A web notice starts CommonWebActivity with the page url in the "url" extra.
        assertEquals(CommonWebActivity::class.java.name, page.component?.className)
        assertEquals(web.url, page.getStringExtra("url"))
    }

    @Test
    fun mineShowsTheBalanceAndOpensTheBalanceScreen() {
        val main = main()
        main.tab(R.id.rb_mine)
        // the current tab looks unlike the others
        assertTrue(main.findViewById<RadioButton>(R.id.rb_mine).currentTextColor != main.findViewById<RadioButton>(R.id.rb_home).currentTextColor)
        // The shown total counts frozen funds as well as the available balance.
        val total = shop.balance + shop.freezeBalance
        // Two decimals with no grouping: 12.5 becomes "12.50".
        AppHarness.waitUntil { main.text(R.id.tvTxTotalAmount) == total.setScale(2).toPlainString() }
        main.findViewById<View>(R.id.rlTxBalance).performClick()
        assertEquals(TxAccountBalanceActivity::class.java.name, AppHarness.nextStarted().component?.className)
    }

    @Test
    fun aNewShopsRedPacketOpensOnceIntoTheBalance() {
        // The shop is made eligible under the lock. The block returns the balance from before the
        // packet, for the final check.
        val before = synchronized(AppHarness.server.state()) {
            shop.activityType = "2"
            // nanoTime gives a fresh id on each run, so an id opened by an earlier test is not
            // reused.
            shop.redPackageId = "RP-${System.nanoTime()}"
            shop.redPackageAmount = BigDecimal("8.88")
            shop.balance
        }
        main()
        // The dialog holding iv_icon2 appears once the main screen's request sees the packet.
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.iv_icon2) != null }
        val dialog = AppHarness.dialogWith(R.id.iv_icon2)!!
        dialog.findViewById<View>(R.id.iv_icon2).performClick()
        // After the tap, the dialog shows the amount that was credited.
        AppHarness.waitUntil { dialog.findViewById<TextView>(R.id.tv_icon3).text.toString() == "8.88" }
        // The server adds exactly 8.88 to the balance and marks the packet opened.
        assertEquals(before + BigDecimal("8.88"), shop.balance)
        assertTrue(shop.redPacketOpened)
    }

    @Test
    fun aRefusedTokenLeadsBackToLoginWithTheOfflineNotice() {
        val main = main()
        // A count other than "0" shows the first load has finished with a valid token, before that
        // token is revoked.
        AppHarness.waitUntil { main.text(R.id.tvJiaoYiCount) != "0" }
        // Closing the session makes the server refuse the token the app still holds.
        AppHarness.server.state().closeSession(session)
        // Switching tabs sends requests with the refused token.
        main.tab(R.id.rb_mine)
        val login = AppHarness.nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The login intent carries the offline flag.
        assertTrue(login.getBooleanExtra(LoginActivity.OFFLINE_CODE_KEY, false))
        assertTrue(main.isFinishing)
        // The refusal also clears the stored token.
        assertEquals("", AppConfig.accessToken)
        // the tab's other calls are refused too: their offline notices land here, not on the next test's screen
        val settled = System.currentTimeMillis() + 1000
        AppHarness.waitUntil { System.currentTimeMillis() > settled }
    }

    /** The row of an adapter position, scrolled into the list's view. */
    private fun rowAt(list: RecyclerView, position: Int): View {
        // Scrolling binds the holder only at the next layout, so the wait below lets it appear.
        list.scrollToPosition(position)
        AppHarness.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Collects every NumberPicker, depth first, in child order.
     */
    private fun allPickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { allPickers(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView whose text equals text, depth first, or null if there is none.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Turns a wheel as a finger would: the value and the picker's change listener. */
    private fun pick(wheel: NumberPicker, value: Int) {
        // Setting value in code does not call the change listener. The shadow's recorded listener
        // is therefore called with the old and new values, as a swipe would do.
        val old = wheel.value
        wheel.value = value
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
    }
}
