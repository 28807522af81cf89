/*
 * Robolectric tests that drive the app's card screens against the in-process server from
 * AppHarness, then check both what the screens show and what the server recorded. setUp resets the
 * test merchant to one known personal settlement card with no change history, no corporate cards
 * and no withdrawal choice, and logs it in by putting a fresh session token in AppConfig. Each
 * test opens activities by hand from the intents the app starts, waits on the main looper for
 * network results, and hands the results of screens started for a result back to the caller
 * explicitly.
 */
package com.zd.wfm

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.ui.MainActivity
import com.talnevel.xs.core.ui.account.BalanceAccountManagerActivity
import com.talnevel.xs.core.ui.account.PersonAccountEditActivity
import com.google.android.cameraview.CameraView
import com.talnevel.camera.BankCardCameraActivity
import com.talnevel.xs.core.ui.business.jiesuan.JiesuanCardListActivity
import com.talnevel.xs.core.ui.pub.AddPubSettlementCardActivity
import com.talnevel.xs.core.ui.pub.ChangeSettlementCardActivity
import com.talnevel.xs.core.ui.pub.SelfSelectCityActivity
import com.talnevel.xs.core.ui.pub.SettlementCardVerificationActivity
import com.xs.widget.model.DataModel
import com.talnevel.xs.core.ui.pub.PayPwdVerifyActivity
import com.talnevel.xs.core.ui.pub.PubCardVerifyActivity
import com.talnevel.xs.core.ui.pub.PubSettlementCardActivity
import com.zd.wfm.stubserver.Cards
import com.zd.wfm.stubserver.Merchant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Jobs 19, 20, 35: the settlement card and the corporate account cards against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class CardJobsTest {

    private lateinit var merchant: Merchant
    private lateinit var cards: Cards

    @Before
    fun setUp() {
        val state = AppHarness.connect().state()
        // The merchant must already exist in the server's state; the !! fails setUp otherwise.
        merchant = state.merchant("13800000000")!!
        cards = state.cards()
        // Every change to the server's state in this class is made holding this lock.
        synchronized(state) {
            // The card ending 4455, the number settlementScreen and the withdrawal test wait for.
            cards.setSettleCard(merchant, "6222021001122334455", merchant.phone, "card/seed.jpg")
            cards.settleChanges.remove(merchant)
            cards.pubCardsOf(merchant).clear()
            cards.withdrawCards.remove(merchant)
        }
        // Must come after connect, because connect clears the token.
        AppConfig.accessToken = state.openSession(merchant).accessToken
    }

    /**
     * Set only by settlementScreen, so tearDown destroys a main screen only for the tests that
     * built one.
     */
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** Closes the main screen, so that it leaves EventBus before the next test posts. */
    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
    }

    /**
     * Builds whichever activity the intent names, so a started intent can be opened without
     * knowing its class; setup runs create, start and resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> open(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    private fun <T : Activity> open(type: Class<T>): T = open(Intent(RuntimeEnvironment.getApplication(), type))

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Asserting performClick's result makes a tap on a view without a click listener fail the
     * test.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * Every toast shown so far, as the joined text of its view; tests check the last one or search
     * the whole list.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { AppHarness.texts(it.view!!).joinToString("") }

    /** Picks [name] from the list dialog the screen shows. */
    private fun pick(name: String) {
        // The dialog comes up after the screen's own work, so the wait comes first; the row is the
        // adapter item equal to the name.
        AppHarness.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val at = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        // performItemClick with the adapter's view fires the dialog's item listener as a real tap
        // would.
        list.performItemClick(list.adapter.getView(at, null, list), at, at.toLong())
    }

    /** Searches [text] in the SelfSelectCityActivity [from] started, takes the one row and hands the choice back. */
    private fun choose(from: Activity, text: String) {
        val started = AppHarness.nextStarted()
        val picker = open<SelfSelectCityActivity>(started)
        val rows = picker.findViewById<RecyclerView>(R.id.rv_list)
        // More than one row shows the full list has loaded before the search; the search must then
        // leave exactly one row.
        AppHarness.waitUntil { rows.adapter!!.itemCount > 1 }
        picker.type(R.id.et_search, text)
        // The row must also be laid out, or there is no holder to click.
        AppHarness.waitUntil { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The picker's result is delivered by hand to the screen that started it.
        shadowOf(from).receiveResult(started, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Puts a corporate card in the given check state on the server; verifyAmount decides its
     * check, as the tests below show with 0.01 passing and 0.37 failing.
     */
    private fun addPubCard(status: String, verifyAmount: String) = synchronized(AppHarness.server.state()) {
        Cards.Card().apply {
            id = cards.newId(); cardNo = "31001234567890"; accountName = "测试科技有限公司"
            bankName = "中国建设银行"; bankCode = "CCB"; bankNo = "105100000017"; parentBankNo = bankNo
            bankBranchName = "中国建设银行上海浦东分行"; bankBranchNo = "105290036005"
            cardCheckStatus = status; this.verifyAmount = verifyAmount
            cards.pubCardsOf(merchant).add(this)
        }
    }

    /** PubCardVerifyActivity as the home's toPubCard opens it for a card waiting for its check. */
    private fun verifyScreen(card: Cards.Card): PubCardVerifyActivity = open(
        Intent(RuntimeEnvironment.getApplication(), PubCardVerifyActivity::class.java)
            .putExtra(PubCardVerifyActivity.CHECK_STATUS_KEY, PubCardVerifyActivity.CHECK_STATUS_UNCHECK)
            .putExtra(PubCardVerifyActivity.CARD_INFO_KEY, BankPubCardInfoResponse(
                id = card.id, accountName = card.accountName, cardNo = card.cardNo, bankName = card.bankName,
                bankCode = card.bankCode, bankNo = card.bankNo, parentBankNo = card.parentBankNo,
                bankBranchName = card.bankBranchName, bankBranchNo = card.bankBranchNo, cardCheckStatus = "0"))
    )

    /** The mine tab's settlement account screen, showing the merchant's card. */
    private fun settlementScreen(shopType: String, lastFour: String) =
        Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get().let { main ->
            main.findViewById<View>(R.id.rb_mine).performClick()
            // Waiting for shopType shows the merchant's profile has loaded before the account row
            // is tapped.
            AppHarness.waitUntil { AppConfig.shopType == shopType }
            main.tap(R.id.rlSettlementAccount)
            // Returned as its controller, so a test can pause and resume the screen to reload it.
            Robolectric.buildActivity(BalanceAccountManagerActivity::class.java, AppHarness.nextStarted()).setup().also { accounts ->
                AppHarness.waitUntil { accounts.get().text(R.id.tv_card_number) == lastFour }
            }
        }

    @Test
    fun settlementCardShowsTheServersCardAndAnEditReplacesIt() {
        // P is a personal merchant; 4455 is the card set in setUp.
        val accounts = settlementScreen("P", "4455")
        assertEquals("中国工商银行", accounts.get().text(R.id.tv_card_name))

        accounts.get().tap(R.id.ll_edit)
        val edit = AppHarness.nextStarted()
        assertEquals(PersonAccountEditActivity::class.java.name, edit.component?.className)
        val form = open<PersonAccountEditActivity>(edit)
        form.type(R.id.et_card_no, "6217001234567890123")
        // The bank is looked up when the card field loses focus, so that listener is called
        // directly.
        form.findViewById<EditText>(R.id.et_card_no).let { it.onFocusChangeListener.onFocusChange(it, false) }
        AppHarness.waitUntil { form.text(R.id.et_bank_name) == "中国建设银行" }
        form.type(R.id.et_bank_province, "上海市")
        form.type(R.id.et_bank_city, "上海市")
        form.type(R.id.et_branch_name, "中国建设银行上海浦东分行")
        // a reserved mobile the server refuses: its message shows and the form stays
        val mobile = form.text(R.id.et_mobile)
        // A seven-digit number the server turns down with the message waited for below.
        form.type(R.id.et_mobile, "1380000")
        form.tap(R.id.btn_commit)
        AppHarness.waitUntil { toasts().lastOrNull() == "手机号格式不正确" }
        assertTrue(!form.isFinishing)
        form.type(R.id.et_mobile, mobile)
        Thread.sleep(500) // the button takes one tap per 500 ms
        form.tap(R.id.btn_commit)
        AppHarness.waitUntil { form.isFinishing }
        assertEquals("6217001234567890123", cards.settleCards[merchant]!!.cardNo)

        // Pausing and resuming makes the screen load the card and its change list again.
        accounts.pause().resume()
        AppHarness.waitUntil { accounts.get().text(R.id.tv_card_number) == "0123" }
        assertEquals("中国建设银行", accounts.get().text(R.id.tv_card_name))
        val changes = accounts.get().findViewById<RecyclerView>(R.id.list)
        // setUp emptied the change history, so the one record is the edit just made.
        assertEquals(1, changes.adapter!!.itemCount)
        // the old card was a personal one: its change record carries no 对公 tag
        AppHarness.waitUntil { changes.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.GONE, changes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_commonAccount_flag).visibility)
    }

    @Test
    fun aCorporateCardPassesItsCheckWithTheAmountTheServerPaid() {
        // Status 0 is a card waiting for its check.
        val card = addPubCard("0", "0.01")
        val verify = verifyScreen(card)
        verify.tap(R.id.txvVerify)
        // The server marks the pass with status 2; the screen finishes only after its later
        // recheck, hence the longer wait.
        AppHarness.waitUntil { card.cardCheckStatus == "2" }
        // the screen looks again after 10 s and closes on the pass
        AppHarness.waitUntil(20000) { verify.isFinishing }
        val list = open(PubSettlementCardActivity::class.java)
        // The button reads 修改 once the merchant has a corporate card.
        AppHarness.waitUntil { list.text(R.id.txvPubBankCard) == "修改" }
        assertEquals(1, list.findViewById<RecyclerView>(R.id.rv_card_list).adapter!!.itemCount)
    }

    @Test
    fun aCorporateCardFailsItsCheckWhenTheServerPaidAnotherAmountAndIsSentBackToEditing() {
        val card = addPubCard("0", "0.37")
        val verify = verifyScreen(card)
        verify.tap(R.id.txvVerify)
        AppHarness.waitUntil(20000) { verify.text(R.id.tvResultStatus) == "校验失败" }
        assertEquals("打款金额不符，请核对后重新提交", verify.text(R.id.tvResults))
        // The server marks the failed check with status 3.
        assertEquals("3", card.cardCheckStatus)
        // the button now reads 重新提交 and leads to the card's edit screen
        assertEquals("重新提交", verify.text(R.id.txvVerify))
        verify.tap(R.id.txvVerify)
        assertEquals(AddPubSettlementCardActivity::class.java.name, AppHarness.nextStarted().component?.className)
    }

    @Test
    fun addingACorporateCardAfterThePayPasswordCheckListsIt() {
        // The password the verify screen will accept.
        synchronized(AppHarness.server.state()) { merchant.payPwd = "135790" }
        val list = open(PubSettlementCardActivity::class.java)
        AppHarness.waitUntil { list.text(R.id.txvPubBankCard) == "添加对公账户" }
        list.tap(R.id.btn_add_pub_bank_card)
        val pwd = open<PayPwdVerifyActivity>(AppHarness.nextStarted())
        pwd.type(R.id.et_pwd, "135790")
        // Typing the full password is enough to start the add screen, and the password screen
        // closes itself.
        val add = open<AddPubSettlementCardActivity>(AppHarness.nextStarted())
        assertTrue(pwd.isFinishing)
        add.type(R.id.et_account_name, "测试科技有限公司")
        add.type(R.id.et_account_no, "31001234567890")
        add.tap(R.id.tv_bank_name)
        // Bank first, then branch; the search 西单 gives the branch number asserted below.
        choose(add, "工商")
        add.tap(R.id.tv_branch_name)
        choose(add, "西单")
        add.tap(R.id.btn_commit)
        AppHarness.waitUntil { add.isFinishing }
        val saved = cards.pubCardsOf(merchant).single()
        assertEquals("102100000458", saved.bankBranchNo)
        // A new card starts at status 0, waiting for its check.
        assertEquals("0", saved.cardCheckStatus)
    }

    @Test
    fun aWrongPayPasswordKeepsTheAddScreenClosed() {
        synchronized(AppHarness.server.state()) { merchant.payPwd = "135790" }
        val pwd = open(PayPwdVerifyActivity::class.java)
        pwd.type(R.id.et_pwd, "111111")
        // A wrong password only shows a toast; no activity is started.
        AppHarness.waitUntil { "交易密码错误" in toasts() }
        assertTrue(!pwd.isFinishing)
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun theBankPickerListsAndSearchesTheServersBranchesOfABank() {
        // Branch mode lists the branches of the bank number passed in.
        val picker = open<SelfSelectCityActivity>(Intent(RuntimeEnvironment.getApplication(), SelfSelectCityActivity::class.java)
            .putExtra(SelfSelectCityActivity.BANK_TYPE, SelfSelectCityActivity.BANK_TYPE_BRANCH)
            .putExtra(SelfSelectCityActivity.BANK_NO, "102100099996"))
        val rows = picker.findViewById<RecyclerView>(R.id.rv_list)
        // The server holds two branches of this bank; the search leaves one.
        AppHarness.waitUntil { rows.adapter!!.itemCount == 2 }
        picker.type(R.id.et_search, "西单")
        AppHarness.waitUntil { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val model = shadowOf(picker).resultIntent.getSerializableExtra("model") as DataModel
        // The result intent carries the row under the key model; extra joins bank number, bank
        // code and parent bank number with commas.
        assertEquals("中国工商银行北京西单支行" to "102100000458,ICBC,102100099996", model.bankName to model.extra)
    }

    @Test
    fun theWithdrawalCardIsChosenAmongTheMerchantsCards() {
        // earlier is the card from setUp, ending 4455; a new card becomes the settlement card and
        // the old one is recorded as its change.
        val earlier = synchronized(AppHarness.server.state()) {
            cards.settleCards[merchant]!!.also { cards.setSettleCard(merchant, "6214830011112222", merchant.phone, "card/new.jpg") }
                .also { cards.settleChanges[merchant] = mutableListOf(it) }
        }
        val choice = open(JiesuanCardListActivity::class.java)
        val rows = choice.findViewById<RecyclerView>(R.id.list)
        // Two rows: the current card at 0 and the earlier one at 1.
        AppHarness.waitUntil { rows.adapter!!.itemCount == 2 && rows.findViewHolderForAdapterPosition(1) != null }
        // The current card starts selected.
        assertEquals(0, choice.selectedIndex)
        assertEquals("4455", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_card_no).text.toString())
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppHarness.waitUntil { "更换成功" in toasts() }
        // Picking the second row makes the earlier card the withdrawal card on the server.
        assertEquals(earlier.id, cards.withdrawCards[merchant])
    }

    @Test
    fun aCompanyChangesItsSettlementCardWithAPhotoFromTheCardCamera() {
        val state = AppHarness.server.state()
        val company = synchronized(state) {
            (state.merchant("13900000009") ?: state.addMerchant("13900000009", "abc12345")).apply {
                shopType = "E"; shopStatus = "1"; faceAuthStatus = "1"; realName = "李四"
                cards.setSettleCard(this, "6222021009988776655", phone, "card/old.jpg")
            }
        }
        AppConfig.accessToken = state.openSession(company).accessToken
        settlementScreen("E", "6655").get().tap(R.id.ll_edit)
        val change = open<ChangeSettlementCardActivity>(AppHarness.nextStarted())
        // A company's edit is expected to open the change screen in SHOW_TYPE_PRE.
        assertEquals(ChangeSettlementCardActivity.SHOW_TYPE_PRE, change.showTYpe)

        change.tap(R.id.addPubCardIv)
        AppHarness.dialogWith(R.id.tv_bank_card_camera)!!.findViewById<View>(R.id.tv_bank_card_camera).performClick()
        val shot = shadowOf(change).nextStartedActivityForResult
        assertEquals(BankCardCameraActivity::class.java.name, shot.intent.component?.className)
        // The permission is granted before the camera screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val camera = open<BankCardCameraActivity>(shot.intent)
        // A plain 856 by 540 landscape frame, JPEG-encoded, becomes the camera's next picture.
        val frame = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF2255AA.toInt()) }
        camera.findViewById<CameraView>(R.id.camera).setNextPicture(ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
        camera.tap(R.id.take_picture)
        AppHarness.waitUntil { camera.findViewById<android.widget.ImageView>(R.id.ivResult).drawable != null }
        camera.tap(R.id.btnConfirm)
        shadowOf(change).receiveResult(shot.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        AppHarness.waitUntil { !change.viewModel.pubCardUrl.value.isNullOrEmpty() }
        // The server keeps the upload under the URL the view model received; upright, the 856 side
        // is the height, and 856 × 0.68 ≈ 582.
        val photo = cards.images[change.viewModel.pubCardUrl.value]!!
        // the camera turns the landscape frame upright and keeps its upper 68 %
        assertEquals(540 to 582, BitmapFactory.decodeByteArray(photo, 0, photo.size).let { it.width to it.height })

        change.type(R.id.et_card_no, "6217001234567890123")
        change.findViewById<EditText>(R.id.et_card_no).let { it.onFocusChangeListener.onFocusChange(it, false) }
        // As on the personal form, leaving the card field looks the bank up.
        AppHarness.waitUntil { change.text(R.id.tv_bank_name) == "中国建设银行" }
        change.tap(R.id.tv_branch_name)
        // Here the branch comes from a list dialog instead of the search screen.
        pick("中国建设银行上海浦东分行")
        change.type(R.id.et_bank_province, "上海市")
        change.type(R.id.et_bank_city, "上海市")
        change.tap(R.id.btn_commit)
        // the camera's start may still be queued ahead of the verification screen
        AppHarness.waitUntil {
            // Drains started intents until the verification screen turns up, passing over any
            // earlier ones.
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
                .any { it.component?.className == SettlementCardVerificationActivity::class.java.name }
        }
        assertTrue(change.isFinishing)
        val card = cards.settleCards[company]!!
        assertEquals("6217001234567890123" to "105290036005", card.cardNo to card.bankBranchNo)
        // The saved card points at the photo uploaded above.
        assertEquals(change.viewModel.pubCardUrl.value, card.cardUrl)
    }
}
