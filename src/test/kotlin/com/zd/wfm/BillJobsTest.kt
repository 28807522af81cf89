/*
 * Drives the bill, refund, balance and withdrawal screens through their real UI under Robolectric,
 * against the server state held by AppHarness. setUp takes the merchant with the fixed phone and
 * its shop, gives it PAY_PWD as pay password, and puts a freshly opened session token into
 * AppConfig so that MainActivity starts signed in. A test clicks its way to a screen, takes the
 * Intent the app started from AppHarness.nextStarted and builds that activity with open, which
 * records its controller for tearDown. Server data is read and changed inside synchronized blocks
 * on the state, and each expected value is computed from the same bills the server serves.
 */
package com.zd.wfm

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.bill.CollectionCustomActivity
import com.talnevel.xs.core.ui.bill.TuikuanResultActivity
import com.talnevel.xs.core.ui.bill.TxAccountBalanceCustomActivity
import com.talnevel.xs.core.ui.bill.TxAccountBalanceTwoActivity
import com.talnevel.xs.core.ui.login.password.PayPasswordValidationActivity
import com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity
import com.talnevel.xs.core.ui.withdraw.TxModifyWithdrawalAmountActivity
import com.talnevel.xs.core.ui.withdraw.TxWithdrawalActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.zd.wfm.stubserver.Merchant
import com.zd.wfm.stubserver.Shop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDateTime

/**
 * Jobs 15-18: bills, bill detail and refund, balance statements and withdrawal, reached from
 * MainActivity (started with the token the server issued, as login leaves it) against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class BillJobsTest {

    private lateinit var merchant: Merchant
    private lateinit var shop: Shop
    /**
     * Kept in opening order. tearDown walks it backwards so screens close before the screens that
     * opened them.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        merchant = state.merchant("13800000000")
        shop = state.shops().of(merchant)
        // Every test sets the password, because withdrawingWithoutAPayPasswordLeadsToSettingOne
        // clears it.
        synchronized(state) { merchant.payPwd = PAY_PWD }
        // Putting the server's token into AppConfig skips the login screen.
        AppConfig.accessToken = state.openSession(merchant).accessToken
        AppConfig.userPhone = merchant.phone
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        // Restores the signed contract status that several tests change, including to "2".
        synchronized(AppHarness.server.state()) { shop.contractStatus = "1" }
    }

    @Test
    fun tradeDetailsListTheServersBillsAndACustomAmountRangeNarrowsThem() {
        val main = main()
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        main.findViewById<View>(R.id.rl_trade_detail).performClick()
        val details = open(AppHarness.nextStarted())
        val list = details.findViewById<RecyclerView>(R.id.list)
        // maxByOrNull keeps the first maximum, so reversing first makes the last recorded bill win
        // when two bills share the same second.
        val newest = synchronized(AppHarness.server.state()) { shop.bills.filter { it.type == "1" }.reversed().maxByOrNull { it.tradeDate }!! }
        // trade details list the collections, the newest first (of one second, the last recorded), under their month's totals
        AppHarness.waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // The first seven characters of the ISO date-time text, the year and month, which the
        // month header shows.
        val month = newest.tradeDate.toString().take(7)
        // The header counts only successful ("S") collections of that month, while the row check
        // above uses any collection.
        val inMonth = synchronized(AppHarness.server.state()) { shop.bills.filter { it.type == "1" && it.tradeStatus == "S" && it.tradeDate.toString().startsWith(month) } }
        assertEquals(month, rowAt(list, 0).findViewById<TextView>(R.id.headTime).text.toString())
        assertEquals("收款 (${inMonth.size}笔)", rowAt(list, 0).findViewById<TextView>(R.id.headBi).text.toString())
        assertEquals(Color.WHITE, (rowAt(list, 0).findViewById<View>(R.id.headBiLayout).background as GradientDrawable).color!!.defaultColor)
        // Row 0 is the month header and row 1 the newest bill. The amount is scaled to two
        // decimals, so 60 becomes "60.00", and only the end of the text is compared because the
        // row may put a prefix before it.
        assertTrue(rowAt(list, 1).findViewById<TextView>(R.id.bodyMoney).text.endsWith(newest.tradeAmount.setScale(2).toPlainString()))

        details.findViewById<View>(R.id.tvCustom).performClick()
        val custom = open(AppHarness.nextStarted()) as CollectionCustomActivity
        custom.findViewById<EditText>(R.id.minMoney).setText("50")
        custom.findViewById<EditText>(R.id.maxMoney).setText("150")
        custom.findViewById<View>(R.id.search).performClick()
        val inRange = synchronized(AppHarness.server.state()) {
            // The range is inclusive at both ends. sortedByDescending is stable, so bills in the
            // same second keep the reversed, last-recorded-first order.
            shop.bills.filter { it.type == "1" && it.tradeAmount in BigDecimal("50")..BigDecimal("150") }.reversed().sortedByDescending { it.tradeDate }
        }
        val rows = custom.findViewById<RecyclerView>(R.id.listCustom)
        // One page of at most ten bills plus one extra row. For example, 14 bills in range give 11
        // items.
        AppHarness.waitUntil { rows.adapter?.itemCount == minOf(10, inRange.size) + 1 }
        assertTrue(rowAt(rows, 1).findViewById<TextView>(R.id.bodyMoney).text.endsWith(inRange[0].tradeAmount.setScale(2).toPlainString()))
    }

    @Test
    fun aPartRefundWithThePayPasswordEndsOnTheResultAndLowersTheBalance() {
        val (bill, before) = synchronized(AppHarness.server.state()) {
            // The new bill and the balance are read under one lock, so the balance is the one from
            // before the refund.
            newest("60.00") to shop.balance
        }
        val refund = openRefund(bill)
        refund.findViewById<EditText>(R.id.et_tk_amount).setText("25.50")
        payWith(refund, R.id.tv_tk_submit, R.id.et_flashcard_pwd, PAY_PWD)
        val result = AppHarness.nextStarted()
        assertEquals(TuikuanResultActivity::class.java.name, result.component?.className)
        val screen = open(result)
        assertEquals("退款成功", screen.findViewById<TextView>(R.id.tv_tk_state).text.toString())
        assertEquals("-25.50", screen.findViewById<TextView>(R.id.tv_tk_amount).text.toString())
        // The balance falls by exactly the refunded part, and the bill records that part as its
        // refund amount.
        assertEquals(before - BigDecimal("25.50"), shop.balance)
        assertEquals(BigDecimal("25.50"), bill.refundAmount)

        // the bill's detail now lists the refund; its record opens the refund's detail, which leads back
        val detail = open(Intent(screen, com.talnevel.xs.core.ui.bill.BillDetailActivity::class.java).putExtra("type", "1").putExtra("tradeNo", bill.tradeNo))
        val records = detail.findViewById<RecyclerView>(R.id.rv_refund_record)
        // The part refund leaves exactly one record in the bill's detail.
        AppHarness.waitUntil { records.adapter?.itemCount == 1 }
        rowAt(records, 0).performClick()
        val refundDetail = open(AppHarness.nextStarted())
        // The refund detail fills in asynchronously, so the test waits for its state text.
        AppHarness.waitUntil { refundDetail.text(R.id.tv_tk_state) == "退款成功" }
        assertEquals("-25.50", refundDetail.text(R.id.tv_tk_amount))
        refundDetail.findViewById<View>(R.id.rl_tk_serial_number).performClick()
        // The serial-number row opens a screen with the original bill's tradeNo.
        assertEquals(bill.tradeNo, AppHarness.nextStarted().getStringExtra("tradeNo"))
    }

    @Test
    fun refundRules_aWrongPayPasswordOffersTheResetAndZeroOrMoreThanIsLeftIsBlocked() {
        val bill = synchronized(AppHarness.server.state()) { newest("30.00") }
        val refund = openRefund(bill)
        // more than the bill's amount: the screen blocks it
        refund.findViewById<EditText>(R.id.et_tk_amount).setText("30.01")
        // 30.01 is one cent over the 30.00 bill: the error text appears and submit is disabled.
        assertEquals(View.VISIBLE, refund.findViewById<View>(R.id.tv_amount_error).visibility)
        assertTrue(!refund.findViewById<View>(R.id.tv_tk_submit).isEnabled)
        // nothing to refund, written with a decimal point: blocked too
        refund.findViewById<EditText>(R.id.et_tk_amount).setText("0.00")
        assertTrue(!refund.findViewById<View>(R.id.tv_tk_submit).isEnabled)

        refund.findViewById<EditText>(R.id.et_tk_amount).setText("10")
        // "000000" differs from PAY_PWD, so the server refuses the payment.
        payWith(refund, R.id.tv_tk_submit, R.id.et_flashcard_pwd, "000000")
        // the server's 3010 opens the password-error dialog; its "forgot" leads to the reset
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tvDialog1) != null }
        AppHarness.dialogWith(R.id.tvDialog1)!!.findViewById<View>(R.id.tvDialog1).performClick()
        assertEquals(PayPasswordValidationActivity::class.java.name, AppHarness.nextStarted().component?.className)
        // BigDecimal.equals compares scale too, so this passes only if refundAmount is exactly
        // ZERO, not "0.00".
        assertEquals(BigDecimal.ZERO, bill.refundAmount)
    }

    @Test
    fun theBalanceScreensShowTheServersFigures() {
        val main = main()
        main.findViewById<RadioButton>(R.id.rb_mine).performClick()
        main.findViewById<View>(R.id.rlTxBalance).performClick()
        val balance = open(AppHarness.nextStarted())
        AppHarness.waitUntil { balance.text(R.id.tvWithDrawAbleAmount) == shop.balance.setScale(2).toPlainString() }
        val recent = balance.findViewById<RecyclerView>(R.id.recyclerView)
        // The balance screen shows up to six recent bills.
        AppHarness.waitUntil { recent.adapter?.itemCount == minOf(6, shop.bills.size) }

        balance.findViewById<View>(R.id.rlyueMingxi).performClick()
        val statement = open(AppHarness.nextStarted())
        assertTrue(statement is TxAccountBalanceTwoActivity)
        val rows = statement.findViewById<RecyclerView>(R.id.recyclerView)
        AppHarness.waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        statement.findViewById<RadioButton>(R.id.rb_today).performClick()
        val today = synchronized(AppHarness.server.state()) {
            // Counts successful bills whose trade date falls on today's local date.
            shop.bills.count { it.tradeStatus == "S" && it.tradeDate.toLocalDate() == LocalDateTime.now().toLocalDate() }
        }
        // At most ten rows, one page.
        AppHarness.waitUntil { rows.adapter?.itemCount == minOf(10, today) }

        // the custom query: an amount range
        statement.findViewById<View>(R.id.tv_custom).performClick()
        val custom = open(AppHarness.nextStarted())
        custom.findViewById<EditText>(R.id.minMoney).setText("200")
        custom.findViewById<EditText>(R.id.maxMoney).setText("300")
        custom.findViewById<View>(R.id.search).performClick()
        // Unlike the trade-details search, this counts bills of every type in the inclusive 200 to
        // 300 range.
        val inRange = synchronized(AppHarness.server.state()) { shop.bills.count { it.tradeAmount in BigDecimal("200")..BigDecimal("300") } }
        val found = custom.findViewById<RecyclerView>(R.id.recyclerView)
        AppHarness.waitUntil { found.adapter?.itemCount == minOf(10, inRange) }
    }

    @Test
    fun aNewCustomSearchAfterTheLastPageKeepsItsEndRowWhileTheOldRowsAreScrolled() {
        // enough older bills for more than a screen, so that the end row can scroll out and back
        val older = synchronized(AppHarness.server.state()) { (1..12).map { shop.collect(LocalDateTime.now().minusDays(40), "1.00", "1", "") } }
        try {
            val custom = open(Intent(RuntimeEnvironment.getApplication(), TxAccountBalanceCustomActivity::class.java))
            custom.findViewById<View>(R.id.search).performClick()
            val rows = custom.findViewById<RecyclerView>(R.id.recyclerView)
            val adapter = rows.adapter!!
            AppHarness.waitUntil { adapter.itemCount > 0 }
            // the user pulls up at the end until the server has no more: the end row comes last
            while (adapter.getItemViewType(adapter.itemCount - 1) != TxAccountBalanceCustomActivity.ITEM_NO_MORE_DATA) {
                val shown = adapter.itemCount
                pullUp(custom.findViewById(R.id.smartRefreshLayout), rows)
                AppHarness.waitUntil { adapter.itemCount > shown }
            }
            Thread.sleep(500)
            custom.findViewById<View>(R.id.search).performClick()
            // while the new first page is on its way the old rows scroll up and back to the end
            rows.scrollBy(0, -100000)
            rows.scrollBy(0, 100000)
            // The new search replaces the old rows with a single first page of ten.
            AppHarness.waitUntil { adapter.itemCount == 10 }
        } finally {
            // Runs even when the test fails, so later tests see only the seed bills.
            synchronized(AppHarness.server.state()) { shop.bills.removeAll(older) }
        }
    }

    /** A finger pulls [list] up at its end inside [layout]: load more. */
    private fun pullUp(layout: View, list: RecyclerView) {
        // Scrolls to the last row and idles the main looper so layout settles before the gesture.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idle()
        val time = SystemClock.uptimeMillis()
        // A down at y 400, a move to y 100 and an up there: a 300-pixel upward drag at x 10, with
        // all events sharing one time.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 400f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))
        }
    }

    @Test
    fun aWithdrawalOfAChangedAmountIsMadeAndShowsInItsDetail() {
        // With the balance set to 266.30, the screen is expected to show a fee of 0.27.
        val before = synchronized(AppHarness.server.state()) { shop.contractStatus = "1"; shop.balance = BigDecimal("266.30"); shop.balance }
        val withdrawal = openWithdrawal()
        AppHarness.waitUntil { withdrawal.text(R.id.tvTotalWithDrawAmout) == before.setScale(2).toPlainString() }
        assertEquals("0.27", withdrawal.text(R.id.tvTotalActualFee))
        // the word 说明 beside the question mark opens the withdrawal notes
        AppHarness.tapWord(withdrawal.window.decorView, "说明")
        // Tapping the hint text closes the notes dialog.
        AppHarness.dialogWith(R.id.tv_withdrawal_hint)!!.findViewById<View>(R.id.tv_withdrawal_hint).performClick()

        // "change amount" hands the data to the modify screen and takes back the new amount with its fee
        withdrawal.findViewById<View>(R.id.tvModifyAmount).performClick()
        val ask = AppHarness.nextStarted()
        val modify = open(ask) as TxModifyWithdrawalAmountActivity
        modify.findViewById<EditText>(R.id.et_amount).setText("100.50")
        modify.findViewById<View>(R.id.btn_confirm).performClick()
        AppHarness.waitUntil { modify.isFinishing }
        val back = shadowOf(modify)
        // The two activities were built separately, so the modify screen's result code and intent
        // are handed to the withdrawal screen by hand, as the answer to the Intent that started
        // it.
        shadowOf(withdrawal).receiveResult(ask, back.resultCode, back.resultIntent)
        // The new amount 100.50 carries a 0.20 fee, leaving 100.30 as the actual amount.
        assertEquals(listOf("100.50", "100.30", "0.20"), listOf(R.id.tvTotalWithDrawAmout, R.id.tvTotalActualAmout, R.id.tvTotalActualFee).map { withdrawal.text(it) })

        payWith(withdrawal, R.id.btn_next, R.id.et_pwd, PAY_PWD)
        AppHarness.waitUntil { withdrawal.isFinishing }
        // The balance falls by the whole 100.50, fee included, and the new withdrawal is the last
        // bill, of type "8".
        assertEquals(before - BigDecimal("100.50"), shop.balance)
        val made = shop.bills.last()
        assertEquals("8", made.type)

        val detail = open(Intent(withdrawal, WfmWithdrawalDetails::class.java).putExtra("tradeNo", made.tradeNo))
        AppHarness.waitUntil { detail.text(R.id.tvWithdrawNo) == made.tradeNo }
        // The detail shows the amount with a yuan sign and a space.
        assertEquals("¥ 100.50", detail.text(R.id.tvWithdrawAmount))
        assertEquals("可提现余额", detail.text(R.id.tvIncomeSource))
    }

    @Test
    fun withdrawRules_moreThanTheBalanceIsRefusedByTheScreenAndByTheServer() {
        val before = synchronized(AppHarness.server.state()) { shop.contractStatus = "1"; shop.balance }
        val withdrawal = openWithdrawal()
        AppHarness.waitUntil { withdrawal.text(R.id.tvTotalWithDrawAmout) == before.setScale(2).toPlainString() }
        withdrawal.findViewById<View>(R.id.tvModifyAmount).performClick()
        val modify = open(AppHarness.nextStarted())
        // One yuan more than the balance the screen read.
        modify.findViewById<EditText>(R.id.et_amount).setText((before + BigDecimal.ONE).toPlainString())
        modify.findViewById<View>(R.id.btn_confirm).performClick()
        // The modify screen refuses with a toast and stays open.
        assertEquals("提现金额不能大于可提现金额", toasts().last())
        assertTrue(!modify.isFinishing)

        // the balance drops after the screen read it: the server's check refuses the whole old amount
        synchronized(AppHarness.server.state()) { shop.balance = shop.balance - BigDecimal.TEN }
        // The screen still holds the old full balance, which is now ten more than the server's.
        withdrawal.findViewById<View>(R.id.btn_next).performClick()
        AppHarness.waitUntil { toasts().lastOrNull() == "提现金额超过可提现余额" }
        // Gives back the ten and checks that the refused withdrawal took nothing.
        synchronized(AppHarness.server.state()) { shop.balance = shop.balance + BigDecimal.TEN }
        assertEquals(before, shop.balance)
    }

    @Test
    fun anExpiredContractAsksToSignAgainAndItsOneButtonSendsTheContractByText() {
        // the seed shop has a balance to withdraw
        synchronized(AppHarness.server.state()) { shop.contractStatus = "2" }
        // Contract status "2" makes the withdrawal button ask for signing again.
        val main = main()
        AppHarness.waitUntil { main.findViewById<View>(R.id.iv_shop_withdrawal) != null }
        main.findViewById<View>(R.id.iv_shop_withdrawal).performClick()
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.tvExit) != null }
        val dialog = AppHarness.dialogWith(R.id.tvExit)!!
        val texts = AppHarness.texts(dialog.window!!.decorView)
        assertEquals("去签约", texts.last())
        // Of the three possible confirm labels, exactly one appears, and it is the dialog's last
        // text.
        assertEquals(1, texts.count { it in listOf("重新签约", "去签约", "确定") })
        AppHarness.tapWord(dialog.window!!.decorView, "去签约")
        // Tapping it closes the first dialog and opens one with a dismiss button.
        AppHarness.waitUntil { AppHarness.dialogWith(R.id.btn_dismiss) != null }
        assertTrue(!dialog.isShowing)
        // The server must have recorded a code sent for "electronicReSign" to the merchant's
        // phone.
        assertNotNull(AppHarness.server.state().lastSmsCode(merchant.phone, "electronicReSign"))
    }

    @Test
    fun withdrawingWithoutAPayPasswordLeadsToSettingOne() {
        // The merchant has no pay password on the server.
        synchronized(AppHarness.server.state()) { shop.contractStatus = "1"; merchant.payPwd = null }
        val withdrawal = openWithdrawal()
        // Waits until the app has read that no pay password is set ("0") and the button is
        // enabled.
        AppHarness.waitUntil { AppConfig.isPayPwd == "0" && withdrawal.findViewById<View>(R.id.btn_next).isEnabled }
        withdrawal.findViewById<View>(R.id.btn_next).performClick()
        // The dialog's second button leads to setting a new pay password.
        AppHarness.dialogWith(R.id.tvDialog2)!!.findViewById<View>(R.id.tvDialog2).performClick()
        assertEquals(SetNewPayPasswordActivity::class.java.name, AppHarness.nextStarted().component?.className)
    }

    /** A collection just now, after every bill the server holds (so the home lists it first). */
    private fun newest(amount: String) =
        shop.collect(maxOf(LocalDateTime.now().withNano(0), shop.bills.maxOf { it.tradeDate }.plusSeconds(1)), amount, "2", "")

    // ---- the ways the app reaches the screens ----

    /** Home -> the bill's row in the latest bills -> detail -> "退款". */
    private fun openRefund(bill: Shop.Bill): Activity {
        val main = main()
        val rows = main.findViewById<RecyclerView>(R.id.rvBook)
        AppHarness.waitUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        // the bill is the newest: the home lists it first
        rowAt(rows, 0).performClick()
        val detailIntent = AppHarness.nextStarted()
        // The newest bill is listed first, so the first row must open the detail for it.
        assertEquals(bill.tradeNo, detailIntent.getStringExtra("tradeNo"))
        val detail = open(detailIntent)
        val refund = detail.findViewById<TextView>(R.id.tv_center_right_title)
        // The right title turns into "退款" only once the detail has loaded and shows it.
        AppHarness.waitUntil { refund.isShown && refund.text.toString() == "退款" }
        refund.performClick()
        return open(AppHarness.nextStarted())
    }

    /** Home -> "提现" (the contract is signed). */
    private fun openWithdrawal(): TxWithdrawalActivity {
        val main = main()
        AppHarness.waitUntil { main.findViewById<View>(R.id.iv_shop_withdrawal) != null }
        main.findViewById<View>(R.id.iv_shop_withdrawal).performClick()
        return open(AppHarness.nextStarted()) as TxWithdrawalActivity
    }

    /** Taps [button], then keys [pwd] on the pay-password dialog's own keyboard. */
    private fun payWith(screen: Activity, button: Int, field: Int, pwd: String) {
        // Fails at once when the amount left the button disabled.
        assertTrue(screen.findViewById<View>(button).isEnabled)
        screen.findViewById<View>(button).performClick()
        AppHarness.waitUntil { AppHarness.dialogWith(field) != null }
        val dialog = AppHarness.dialogWith(field)!!
        // Runs 500 ms of main-looper time before any key is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Each character is tapped as the shown, non-editable text view with that label, so the
        // typed field itself never matches.
        pwd.forEach { key -> findText(dialog.window!!.decorView, key.toString())!!.performClick() }
        // The dialog closes after the last digit.
        AppHarness.waitUntil { !dialog.isShowing }
    }

    private fun main() = open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() moves the activity through create, start and resume and makes it visible. The
        // controller is kept so tearDown can destroy it.
        return Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()
    }

    /**
     * Each toast's text is all text views in its view, joined; a toast without a view fails here.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") }

    /**
     * Null when the view is missing.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    private fun rowAt(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        // Scrolling binds the row asynchronously, so the test waits until its holder exists.
        AppHarness.waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view !is EditText && view.text.toString() == text && view.isShown -> view
        // Depth-first search in child order; the first shown match wins.
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    companion object {
        /**
         * Set on the server in setUp and tapped digit by digit in payWith.
         */
        const val PAY_PWD = "135790"
    }
}
