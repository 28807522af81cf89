/*
 * Runs the withdrawal screen. initView loads the bank card list and the withdrawal data through
 * WithdrawViewModel: the default settlement card fills the card row and sets the view model's
 * cardId, and the withdrawal data lands in wdr, which refreshData shows. Next checks that a pay
 * password exists, then asks withdrawPre2 for a trade number and fee. It collects a six-digit
 * password on a full-screen dialog with a custom keyboard and submits withdraw2 with password,
 * trade number and cardId. wdr can also be replaced by the modify-amount screen, and success sets
 * RESULT_OK and finishes.
 */
package com.talnevel.xs.core.ui.withdraw

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BankCardInfoResponse
import com.talnevel.xs.core.bean.ChannelWithDarwsResp
import com.talnevel.xs.core.bean.PayWayTypesResp
import com.talnevel.xs.core.bean.WithdrawDataResp
import com.talnevel.xs.core.bean.Withdraw2Request
import com.talnevel.xs.core.config.AppConfig
import com.talnevel.xs.core.data.SpHelper
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.bill.TxAccountBalanceTwoActivity
import com.talnevel.xs.core.ui.login.password.PayPasswordValidationActivity
import com.talnevel.xs.core.ui.login.password.SetNewPayPasswordActivity
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.FormatUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hideKeyboard
import com.talnevel.xs.core.utils.ext.isPayPwd
import com.talnevel.xs.core.utils.ext.showImageBg
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.talnevel.xs.core.widget.keyboard.KeyboardTouchListener
import com.talnevel.xs.core.widget.keyboard.KeyboardUtil
import com.talnevel.xs.core.widget.view.PwdInputView
import com.talnevel.xs.core.widget.CustomToast
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_tx_withdrawal.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class TxWithdrawalActivity : UenBaseActivity() {
    /**
     * Created once per activity instance on first use, by calling the factory's create directly
     * rather than through a ViewModelProvider.
     */
    private val withdrawModel by lazy {
        AndroidViewModelFactory(App.getApplication())
            .create(WithdrawViewModel::class.java)
    }

    /**
     * Set by queryWithdrawData's callback and replaced by the modify-amount screen's result.
     * refreshData reads it, and withdrawPre passes it with !!, so it must be non-null by the time
     * Next is tapped.
     */
    private var wdr: WithdrawDataResp? = null

    /**
     * Each PayWayTypesResp pairs a two-digit code with a display label; pay, pay2 and pay3 are the
     * pay-way lists given to the entries of list below.
     */
    private val pay = ArrayList<PayWayTypesResp>().run {
        add(PayWayTypesResp("01", "支付宝"))
        add(PayWayTypesResp("03", "银联"))
        this
    }
    private val pay2 = ArrayList<PayWayTypesResp>().run {
        add(PayWayTypesResp("01", "支付宝"))
        add(PayWayTypesResp("02", "微信"))
        add(PayWayTypesResp("03", "银联"))
        this
    }
    private val pay3 = ArrayList<PayWayTypesResp>().run {
        add(PayWayTypesResp("00", "新闪"))
        this
    }
    private var list = ArrayList<ChannelWithDarwsResp>().apply {
        add(
            ChannelWithDarwsResp(
                "222",
                "222",
                "0.02",
                "100",
                "50000",
                "",
                "",
                "HK",
                "最小提现金额103元，最大提现金额50000\n提现手续费0.03%，最低0.3元/笔",
                "1",
                pay,
                "100",
                "0.01"
            )
        )
        add(
            ChannelWithDarwsResp(
                "333",
                "333",
                "0.03",
                "50",
                "500",
                "",
                "",
                "WT",
                "最小提现金额10元，最大提现金额50000\n提现手续费0.02%，最低0.2元/笔",
                "0",
                pay2,
                "101",
                "0.02"
            )
        )
        add(
            ChannelWithDarwsResp(
                "56",
                "56",
                "0.04",
                "80",
                "200",
                "",
                "",
                "SXY",
                "最小提现金额80元，最大提现金额200\n提现手续费0.02%，最低0.2元/笔",
                "1",
                pay3,
                "101",
                "0.03"
            )
        )
    }

    /**
     * 获取可提现额度，提现时间段。
     */
    private fun getBalanceChannelRequest() {
        withdrawModel.queryWithdrawData {
            wdr = it

            // Newlines are stripped so the period shows on one line.
            tvPeriodTime.text = it?.withdrawalTime?.replace("\n", "")
            // Enabled only when operateState is exactly true; a null response or null state
            // disables Next.
            btn_next.isEnabled = it?.operateState == true
            refreshData()

            //首次显示提现提示
            if (SpHelper.getBoolean("withdrawal_hint_Dialog", true)) {
                // The flag defaults to true when never saved, so the hint appears on the first
                // load only; ivWenhao can still reopen it.
                hintDialog()
                SpHelper.saveValue("withdrawal_hint_Dialog", false)
            }

        }
    }

    private fun hintDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_withdrawal_hint).handle { dialog, view ->
            if(AppConfig.shopType == "T"){
                view.findViewById<TextView>(R.id.tv_extra_desc).text =
                    "微信：收款金额不进余额，每笔交易直接到默认银行卡\n\n支付宝：收款金额不进余额，每笔交易直接到默认银行卡\n\n银联二维码：收款金额不进余额，每笔交易直接到默认银行卡\n\n新闪付：收款金额可余额提现"
            }
            view.findViewById<TextView>(R.id.tv_withdrawal_hint).click {
                dialog.dismiss()
            }
        }
            .show()
    }

    private fun initListener() {
        btn_next.click {
            // The keyboard is hidden first so it does not sit over the password dialog that
            // withdrawPre opens.
            hideKeyboard(it)
            withdrawPre()
        }

        ivWenhao.click {
            hintDialog()
        }

        //修改提现金额
        tvModifyAmount.click {
            // Request code 257 is the one onActivityResult checks; the current wdr goes out under
            // "data", the same key the result is read from.
            startActivityForResult<TxModifyWithdrawalAmountActivity>(
                257,
                "data" to wdr
            )
        }
    }

    @SuppressLint("CheckResult")
    private fun pwdPromptSetDialog() {
        // Shown when isPayPwd is false. tvDialog1 only closes the dialog, and tvDialog2 opens
        // SetNewPayPasswordActivity.
        val dialog = CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_wfm_pwd_prompt_set)
            .handle { dialog, view ->
                view.findViewById<TextView>(R.id.tvDialog1).click { dialog.dismiss() }
                view.findViewById<TextView>(R.id.tvDialog2).click {
                    dialog.dismiss()

                    startActivity<SetNewPayPasswordActivity>()
                }
            }
        dialog.show()
    }

    internal fun pwdErrorDialog() {
        // Opened when withdraw2 fails with code "3010". tvDialog1 leads to password validation
        // with class "forget". tvDialog2 runs withdrawPre again, which requests a fresh
        // pre-withdrawal and trade number.
        val dialog = CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_wfm_pwd_error)
            .handle { dialog, view ->
                view.findViewById<TextView>(R.id.tvDialog1).click {
                    dialog.dismiss()
                    startActivity<PayPasswordValidationActivity>("class" to "forget")
                }
                view.findViewById<TextView>(R.id.tvDialog2).click {
                    dialog.dismiss()
                    withdrawPre()
                }
            }
        dialog.show()
    }

    internal fun withdrawPre() {
        if (isPayPwd()) {
            // Blocks screenshots of this window while the password is typed; it stays set for the
            // rest of the activity's life, since nothing here clears it.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // preResp supplies the fee shown below and the tradeNo that withdraw2 needs.
            withdrawModel.withdrawPre2(wdr!!) { preResp ->
                val dialog = CommonDialog(
                    this,
                    R.style.Dialog_Fullscreen,
                    R.layout.dialog_wfm_pre_withdrawal
                ).handle { d, root ->

                    val ivCancel = root.findViewById<ImageView>(R.id.iv_cancel)
                    val etPwd = root.findViewById<PwdInputView>(R.id.et_pwd)
                    val llRoot = root.findViewById<LinearLayout>(R.id.ll_root)

                    val tvAmount = root.findViewById<TextView>(R.id.tv_amount)
                    val tvServiceFee = root.findViewById<TextView>(R.id.tv_service_fee)

                    // The amount comes from the on-screen total that refreshData set, not from
                    // preResp.
                    tvAmount.text =
                        AmountUtil.formatAmountWithComma(tvTotalWithDrawAmout.text.toString().trim())
                    tvServiceFee.text = "¥${AmountUtil.changeTwoDecimals(preResp.withdrawFee)}"

                    val keyboardUtil = KeyboardUtil(root, this, llRoot)
                    keyboardUtil.keyboardState
                    keyboardUtil.setKeyboardColor("1")
                    keyboardUtil.setAutoJumpToComplete(6)
                    etPwd.setOnTouchListener(KeyboardTouchListener(keyboardUtil, 1, -1))
                    // Delayed 400 ms so the keyboard opens after the dialog.show() call below has
                    // displayed the dialog.
                    etPwd.postDelayed({
                        keyboardUtil.showKeyBoardLayout(etPwd, 1, -1)
                    }, 400)

                    //监听支付密码输入是否完成
                    keyboardUtil.setCompleteListener {
                        val text = etPwd.text.toString().trim()
                        // Only a six-character entry submits; anything shorter leaves the dialog
                        // open.
                        if (text.length == 6) {
                            d.dismiss()
                            //调用提交数据
                            withdrawModel.pwd.value = text
                            // Uses the password just stored in pwd, the trade number from this
                            // pre-withdrawal and the cardId set by refreshCardInfo, which stays
                            // null if no default card was found.
                            withdrawModel.withdraw2(
                                Withdraw2Request(
                                    withdrawModel.pwd.value,
                                    preResp.tradeNo, withdrawModel.cardId.value
                                ),
                                {
                                    showToast("提现提交成功", CustomToast.SUCCESS)
                                    // The caller treats RESULT_OK as a successful withdrawal.
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                },
                                {
                                    // Code "3010" opens the password error dialog; any other
                                    // failure, including a null error, shows its content as a
                                    // toast.
                                    if (it?.code == "3010") {
                                        pwdErrorDialog()
                                    } else {
                                        showToast(it?.content, CustomToast.INFO)
                                    }
                                }
                            )

                        }
                    }

                    ivCancel.click { d.dismiss() }


                }
                dialog.show()
            }
        } else {
            pwdPromptSetDialog()
        }
    }

    fun getBankListRequest() {
        withdrawModel.getBankList(false) { t ->
            if (t != null && t.isNotEmpty()) {
                // Takes the first card whose isdefaultSettleCard is "1". For a null or empty list,
                // or no match, the card row and cardId are left as they were.
                t.filter { it.isdefaultSettleCard == "1" }.firstOrNull()?.let { refreshCardInfo(it) }
            }


        }
    }

    override fun bindLayout() = R.layout.activity_tx_withdrawal

    override fun initView() {
        setTitleText("提现")
        setRightTitleText("结算明细")
        setRightClick {
            startActivity<TxAccountBalanceTwoActivity>("type" to "settlement")
        }
        initListener()

        // Both loads are started here, after listeners are attached; each callback updates only
        // its own part of the screen.
        getBankListRequest()
        getBalanceChannelRequest()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or a cancelled result keeps the current wdr.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            // If the returned intent has no "data" extra, wdr becomes null.
            wdr = data?.getParcelableExtra<WithdrawDataResp>("data")
            refreshData()
        }
    }

    fun refreshCardInfo(t: BankCardInfoResponse?) {
        iv_logo.showImageBg(t?.savePath, R.drawable.bank_card_default_3)
        tv_bank_name_withdraw.text =
            "${t?.bankName}${FormatUtil.cardType(t?.cardType)}(****${t?.cardNo?.takeLast(4)})"
        // A non-numeric id yields null, which is then sent as the card id in withdraw2.
        withdrawModel.cardId.value = t?.id?.toIntOrNull()
    }

    fun refreshData() {
        // Safe calls skip any view that is absent; each amount is passed through
        // changeTwoDecimals. It is called after the first data load and after each modify-amount
        // result.
        tvTotalWithDrawBalance?.apply {
            text = "(可提现${AmountUtil.changeTwoDecimals(wdr?.totalWithDrawBalance)})"
        }
        tvTotalWithDrawAmout?.apply {
            text = AmountUtil.changeTwoDecimals(wdr?.totalWithDrawAmount)
        }
        tvTotalActualAmout?.apply {
            text = AmountUtil.changeTwoDecimals(wdr?.totalActualAmount)
        }
        tvTotalActualFee?.apply {
            text = AmountUtil.changeTwoDecimals(wdr?.totalActualFee)
        }
    }
}
