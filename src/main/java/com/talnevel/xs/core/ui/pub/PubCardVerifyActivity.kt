/*
 * Shows the verification state of a corporate bank account and lets the user start verification,
 * resubmit the card, or leave. initView fills AddPubCardViewModel from the intent's card extra and
 * sets up the page from the status extra. The txvVerify button then acts on whatever text it
 * currently shows. After a successful verification request, startTask runs one getPubCardList
 * query ten seconds later, and each "1" result schedules the next. A "2" result closes the page,
 * and onDestroy then posts TerminalPageStartBind.
 */
package com.talnevel.xs.core.ui.pub

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.bean.AddBankPubRequest
import com.talnevel.xs.core.bean.BankPubCardInfoResponse
import com.talnevel.xs.core.bean.TerminalPageStartBind
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.showToast
import com.zd.wfm.R
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_pub_card_verify.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class PubCardVerifyActivity : UenBaseActivity() {

  /**
   * Each TAG_ value is both a button label and the key the click handler matches on, so changing
   * one changes both the text shown and the branch taken. The _KEY values name the intent extras
   * read in initView.
   */
  companion object {
    /**
     * The CHECK_STATUS_ values are compared with the CHECK_STATUS_KEY extra in initView. Polling
     * results use the codes "0" to "3" instead.
     */
    const val CHECK_STATUS_UNCHECK = "check_status_uncheck"
    const val CHECK_STATUS_CHECKING = "check_status_checking"
    const val CHECK_STATUS_CHECKED_PASS = "check_status_checked_pass"
    const val CHECK_STATUS_CHECKED_FAIL = "check_status_checked_fail"

    const val TAG_VERIFY = "校验"
    const val TAG_RE_COMMIT = "重新提交"
    const val TAG_BACK = "返回"

    const val CHECK_STATUS_KEY = "check_status_key"
    const val CHECK_REASON_KEY = "check_reason_key"
    const val CARD_INFO_KEY = "card_info_key"
  }

  /**
   * 校验状态
   */
  private var checkStatus = ""

  private var checkReason = ""

  private lateinit var viewModel: AddPubCardViewModel

  var originalList = mutableListOf<BankPubCardInfoResponse>()

  private lateinit var pubViewModel: PubSettlementCardViewModel

  /**
   * Each Timer is used for a single schedule. cancelTask drops it and startTask creates a fresh
   * one, because a cancelled java.util.Timer cannot accept new tasks.
   */
  private var timer: Timer? = null

  private var timerTask: TimerTask? = null

  var countDownTime: CountDownTimer? = null

  private var bankCardInfoResponse: BankPubCardInfoResponse? = null

  private lateinit var fromActivity: String

  /**
   * Checks run in order and stop at the first gap, so only one toast is shown. A LiveData holding
   * null does not count as blank, since null?.isBlank() == true is false. Only a blank string
   * blocks the request.
   */
  private fun checkInputStatus(): Boolean {
    if (viewModel.bankAccountCompany.value?.isBlank() == true) {
      showToast("请填写企业名称")
      return false
    }
    if (viewModel.bankAccount.value?.isBlank() == true) {
      showToast("请填写银行账户")
      return false
    }
    if (viewModel.bankName.value?.isBlank() == true || viewModel.bankCode.value?.isBlank() == true) {
      showToast("请选择开户银行")
      return false
    }
    if (viewModel.bankBranchName.value?.isBlank() == true || viewModel.bankBranchNo.value?.isBlank() == true) {
      showToast("请选择开户支行")
      return false
    }
    return true
  }

  /**
   * 查询对公账户列表，按第一条的校验状态刷新页面
   */
  private fun getPubCardList() {
    // Only the first entry of the list drives the page. An empty list leaves the page and timer
    // untouched, so no further query is scheduled and polling ends.
    pubViewModel.getBankCardCommonList({ list ->
      originalList.clear()
      originalList.addAll(list as ArrayList<BankPubCardInfoResponse>)
      if (list.isNotEmpty() && originalList.isNotEmpty()) {
        val bankCardInfoResponse = originalList[0]
        viewModel.checkFailReason.value = bankCardInfoResponse.checkFailReason
        // For example, "1" disables the button and calls startTask, which gives another query ten
        // seconds later. A code outside "0" to "3" changes nothing and also ends polling.
        when (bankCardInfoResponse.cardCheckStatus) {
          "0" -> {
            setTitleText("对公账户待校验")
            tvResultStatus.text = "对公账户待校验"
            tvResults.text = "对公账户待校验，请验证"
            txvVerify.isEnabled = true
            txvVerify.text = TAG_VERIFY
            ivIcon.showImage(R.drawable.ic_card_verify_wait)
            cancelTask()
          }

          "1" -> {
            setTitleText("对公账户校验中")
            tvResultStatus.text = "对公账户校验中"
            tvResults.text = "对公账户代付验证中，等待验证"
            txvVerify.isEnabled = false
            txvVerify.text = TAG_VERIFY
            ivIcon.showImage(R.drawable.ic_vertif_wait)
            startTask()
          }

          "2" -> {
            setTitleText("校验成功")
            tvResultStatus.text = "校验成功"
            tvResults.text = ""
            btnVerify.visibility = View.VISIBLE
            txvVerify.isEnabled = false
            txvVerify.text = TAG_VERIFY
            ivIcon.showImage(R.drawable.ic_vertify_succeed)
            // Finishing here runs onDestroy while tvResultStatus reads "校验成功", which is the
            // condition for posting TerminalPageStartBind.
            finish()
          }

          "3" -> {
            setTitleText("校验失败")
            tvResultStatus.text = "校验失败"
            tvResults.text = viewModel.checkFailReason.value
            txvVerify.isEnabled = true
            txvVerify.text = TAG_RE_COMMIT
            ivIcon.showImage(R.drawable.ic_vertif_fail)
            cancelTask()
          }

        }

      }

    }, false)
  }

  /**
   * 开始定时查询
   */
  fun startTask() {
    // Cancelling first keeps at most one pending query, even when a polling result calls startTask
    // again.
    cancelTask()
    timerTask = object : TimerTask() {
      override fun run() {
        getPubCardList()
      }
    }
    timer = Timer()
    // schedule(task, delay) runs the task once after 10000 ms. Repeated queries come only from
    // getPubCardList calling startTask again.
    timer?.schedule(timerTask, 10000)
  }

  /**
   * 取消定时查询
   */
  fun cancelTask() {
    // Nulling both fields lets startTask build new ones. Calling this with nothing scheduled does
    // nothing.
    if (timer != null) {
      timer?.cancel()
      timer = null
    }
    if (timerTask != null) {
      timerTask?.cancel()
      timerTask = null
    }
  }

  override fun initView() {
    // AndroidViewModelFactory.create builds a new instance on each call, so these view models are
    // held only by this activity's fields.
    viewModel = ViewModelProvider.AndroidViewModelFactory(application)
      .create(AddPubCardViewModel::class.java)
    pubViewModel = ViewModelProvider.AndroidViewModelFactory(application)
      .create(PubSettlementCardViewModel::class.java)

    // With no status extra, toString() on null yields "null". That matches no constant, so the
    // when below falls to its empty else and the page keeps its layout defaults.
    checkStatus = this.intent?.extras?.getString(CHECK_STATUS_KEY).toString()
    if (this.intent?.extras?.getString(CHECK_REASON_KEY).isNullOrEmpty()) {
      checkReason = this.intent?.extras?.getString(CHECK_REASON_KEY).toString()
    }
    // A missing extra becomes "", so isEmpty() holds when the caller passed no source or an
    // empty string.
    fromActivity = this.intent?.extras?.getString("activity_source") ?: ""
    // The extra must be a BankPubCardInfoResponse. When it is absent, the view model fields keep
    // their defaults.
    this.intent?.extras?.getSerializable(CARD_INFO_KEY)?.let {
      bankCardInfoResponse = it as BankPubCardInfoResponse
    }
    if (bankCardInfoResponse != null) {
      viewModel.checkFailReason.value = bankCardInfoResponse?.checkFailReason
      viewModel.cardId.value = bankCardInfoResponse?.id
      viewModel.bankAccountCompany.value = bankCardInfoResponse?.accountName
      viewModel.bankAccount.value = bankCardInfoResponse?.cardNo
      // 判断不是来自通用账户管理的，展示简称
      if (fromActivity.isEmpty()) {
        viewModel.bankName.value = bankCardInfoResponse?.bankName
      } else {
        viewModel.bankName.value = bankCardInfoResponse?.fullBankName
      }

      viewModel.bankCode.value = bankCardInfoResponse?.bankCode
      viewModel.parentBankNo.value = bankCardInfoResponse?.parentBankNo
      viewModel.bankBranchName.value = bankCardInfoResponse?.bankBranchName
      viewModel.bankBranchNo.value = bankCardInfoResponse?.bankBranchNo
      viewModel.bankNo.value = bankCardInfoResponse?.bankNo
    }

    // CHECKING is the only initial state that starts polling. PASS labels the button TAG_BACK, so
    // a click just closes the page.
    when (checkStatus) {
      CHECK_STATUS_UNCHECK -> {
        setTitleText("对公账户待校验")
        tvResultStatus.text = "对公账户待校验"
        tvResults.text = "对公账户待校验，请验证"
        txvVerify.isEnabled = true
        txvVerify.text = TAG_VERIFY
        ivIcon.showImage(R.drawable.ic_card_verify_wait)
      }
      CHECK_STATUS_CHECKING -> {
        setTitleText("对公账户校验中")
        tvResultStatus.text = "对公账户校验中"
        tvResults.text = "对公账户代付验证中，等待验证"
        btnVerify.visibility = View.GONE
        txvVerify.isEnabled = false
        txvVerify.text = ""
        ivIcon.showImage(R.drawable.ic_vertif_wait)
        startTask()
      }
      CHECK_STATUS_CHECKED_PASS -> {
        setTitleText("校验成功")
        // This text differs from "校验成功", so leaving the page from this state does not post
        // TerminalPageStartBind in onDestroy.
        tvResultStatus.text = "对公账户校验成功"
        tvResults.text = ""
        btnVerify.visibility = View.GONE
        txvVerify.isEnabled = true
        txvVerify.text = TAG_BACK
        ivIcon.showImage(R.drawable.ic_vertify_succeed)
      }
      CHECK_STATUS_CHECKED_FAIL -> {
        setTitleText("校验失败")
        tvResultStatus.text = "校验失败"
        tvResults.text = viewModel.checkFailReason.value
        txvVerify.isEnabled = true
        txvVerify.text = TAG_RE_COMMIT
        ivIcon.showImage(R.drawable.ic_vertif_fail)
      }
      else -> {}
    }
    // The click handler reads the button text at click time, so later changes made by
    // getPubCardList to txvVerify.text take effect.
    txvVerify.click {
    // The CHECKING state sets the text to an empty string, which falls to the else branch.
    when (txvVerify.text.toString()) {
      TAG_BACK -> {
          finish()
      }
      TAG_VERIFY -> {
          if (!checkInputStatus()) return@click
          val id = viewModel.cardId.value
          // toString() turns a null value into the string "null" in the request. id is passed
          // unchanged and may be null.
          val accountName = viewModel.bankAccountCompany.value.toString()
          val bankCode = viewModel.bankCode.value.toString()
          val cardNo = viewModel.bankAccount.value.toString()
          val parentBankNo = viewModel.parentBankNo.value.toString()
          val bankName = viewModel.bankName.value.toString()
          val bankNo = viewModel.bankNo.value.toString()
          val bankBranchName = viewModel.bankBranchName.value.toString()
          val bankBranchNo = viewModel.bankBranchNo.value.toString()
          val amount = "0.01"
          val requestBean = AddBankPubRequest(
            id = id,
            bankAccountType = "BC",
            bankBranchName = bankBranchName,
            bankBranchNo = bankBranchNo,
            bankCode = bankCode,
            bankName = bankName,
            bankNo = bankNo,
            cardNo = cardNo,
            parentBankNo = parentBankNo,
            amount = amount,
            accountName = accountName
          )
          // Only the success callback changes the page: it shows the waiting state and starts
          // polling. The failure callback does nothing, so the button stays TAG_VERIFY and the
          // user can try again.
          viewModel.commonCardCheck(false, requestBean, {
            setTitleText("对公账户校验中")
            tvResultStatus.text = "对公账户待校验中"
            tvResults.text = "对公账户代付验证中，等待验证"
            txvVerify.isEnabled = false
            txvVerify.text = TAG_VERIFY
            ivIcon.showImage(R.drawable.ic_card_verify_wait)
            startTask()
          }, {})
      }
      TAG_RE_COMMIT -> {
          // The source extra is passed on only when this page received one.
          if (fromActivity.isEmpty()) {
            startActivity<AddPubSettlementCardActivity>(
              "show_type" to "show_type_modify",
              "card_info_key" to bankCardInfoResponse,
            )
          } else {
            startActivity<AddPubSettlementCardActivity>(
              "show_type" to "show_type_modify",
              "card_info_key" to bankCardInfoResponse,
              "activity_source" to "COMMON_ACCOUNT_MANAGER"
            )
          }
          // Closing this page means the edit page replaces it instead of stacking on top of it.
          finish()
      }
      else -> {
          finish()
      }
    }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Cancelling here stops a pending query from calling getPubCardList after the page is
    // destroyed.
    cancelTask()
    // 校验成功退出后，触发通知
    if (tvResultStatus.text.toString() == "校验成功") {
      EventBus.getDefault().post(TerminalPageStartBind())
    }
  }

  override fun bindLayout(): Int {
    return R.layout.activity_pub_card_verify
  }
}
