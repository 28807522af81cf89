/*
 * Shows an account balance screen with the balance figure from the withdraw view model and a short
 * list of recent bills from the collection view model. initView attaches the RecyclerView adapter
 * and click listeners, then starts both requests. Tapping the withdrawable area checks the
 * electronic-contract status and the available balance, then opens the contract web page, a
 * re-sign confirmation dialog or the withdrawal screen. Screens started with request code 257
 * (withdrawal and withdrawal details) reload both the bill list and the balance when they return
 * RESULT_OK.
 */
package com.talnevel.xs.core.ui.bill

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.ui.withdraw.TxWithdrawalActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.inflate
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_tx_account_balance.*
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 *    账户余额页面
 */
class TxAccountBalanceActivity : UenBaseActivity() {

    /**
     * Each view model is built by calling create on the application factory when the property is
     * first read, not looked up through a ViewModelStore, so each lazy property yields one
     * instance per activity object.
     */
    private val withdrawModel: WithdrawViewModel by lazy { ViewModelProvider.AndroidViewModelFactory(App.getApplication()).create(WithdrawViewModel::class.java) }

    private val collectionModel: CollectionViewModel by lazy { ViewModelProvider.AndroidViewModelFactory(App.getApplication()).create(CollectionViewModel::class.java) }

    //重新签合约
    private fun againSigning() {
        // Asks for the contract to be re-issued; the trailing callback opens the notice that an
        // SMS was sent.
        withdrawModel.electronicReSign() {
            smsNoticeDialog()
        }
    }

    /**
     * Maps the pay tool code of a payment bill to its label; an unknown or empty code gives an
     * empty string, so the row label reads like "付款-:shop".
     */
    private fun getPayToolName(payTool: String): String {
        return when(payTool){
            "1" -> "主扫"
            "2" -> "被扫"
            "3" -> "协议支付"
            else -> ""
        }
    }


    //获取电子签状态
    private fun getSigningState() {
        //电子签名状态
        withdrawModel.queryBalanceAndStatus{ bean ->
            if (bean?.ifNetSuccess == true) {
                // A null aviBalance is read as "0", so only a positive balance such as "12.50"
                // leads to the contract page (request 514, which onActivityResult ignores). Any
                // other contract status matches no branch and opens nothing. A failed or null
                // query result goes to the withdrawal screen.
                when (bean?.contractStatus) {
                    //初始化
                    "0" -> {
                        //有余额
                        if (NumberUtils.convertToDouble(bean?.aviBalance ?: "0").toDouble() > "0".toDouble() as Double) {
                            //跳转到电子签合同
                            startActivityForResult<CommonWebActivity>(514,
                                    "url" to bean?.electronicContractingUrl,
                                    "show_title_bar" to true,
                                    "SHOW_TITLE_CONTENT" to "")
                        } else {
                            //跳转到提现界面
                            startActivityForResult<TxWithdrawalActivity>(257)
                        }
                    }
                    //进件成功、待生成合同
                    "1" -> {
                        //跳转到提现界面
                        startActivityForResult<TxWithdrawalActivity>(257)
                    }
                    //合同已生成
                    "2" -> {
                        //有余额
                        if (NumberUtils.convertToDouble(bean?.aviBalance ?: "0").toDouble() > "0".toDouble() as Double) {
                            // With a generated contract and a positive balance, the user must
                            // confirm re-signing in a dialog, and no withdrawal screen opens on
                            // this path.
                            signAgreementDialog()
                        } else {
                            //跳转到提现界面
                            startActivityForResult<TxWithdrawalActivity>(257)
                        }
                    }
                }
            } else {
                //没网络
                startActivityForResult<TxWithdrawalActivity>(257)
            }
        }
    }

    /**
     * 获取支付方式图片
     */
    private fun getTradeTypeIcon(tradeType: String?): Int {

        // Icon for a withdrawal's two-digit pay-way code; -1 marks an unknown code, and the caller
        // then leaves the inflated view's image unset.
        return when (tradeType) {
            "00" -> {
                R.drawable.ic_36_xinshan
            }
            "01" -> {
                R.drawable.ic_36_alipay
            }
            "02" -> {
                R.drawable.ic_36_we_chat
            }
            "03" -> {
                R.drawable.ic_36_yinlian
            }
            "07" -> {
                R.drawable.ic_36_xsf
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Label for a bill's single-digit trade type code; the empty result for an unknown code keeps
     * the trade tag hidden in the row.
     */
    private fun getTradeTypeName(tradeType: String?): String {
        return when (tradeType) {
            "0" -> {
                resources.getString(R.string.app_xs)
            }
            "1" -> {
                "微信"
            }
            "2" -> {
                "支付宝"
            }
            "3" -> {
                "银联二维码"
            }
            "7" -> {
                "新闪付"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * 获取交易单名称
     * tradeSrc 交易源(WMALL:商城;REDPACKET:红包)
     */
    private fun getTypeName(item: BillResponse): String {
        // Label for an income bill (type 1): tradeSrc picks a base label, then tradeCategory 3, 4,
        // 6 or 7 overrides it whatever the source. For example, REDPACKET with category 6 returns
        // 充值缴费.
        var type = "交易收款"
        if (item.tradeSrc == "REDPACKET") {
            type = "红包"
        } else if (item.tradeSrc == "TRANSFERA") {
            type = "新闪转账"
        }
        if (item.tradeCategory == "3" || item.tradeCategory == "4") {
            type = "充值缴费"
        }
        if (item.tradeCategory == "7") {
            type = "充值缴费"
        }
        if (item.tradeCategory == "6") {
            type = "充值缴费"
        }
        return type
    }

    /**
     * Rows are recycled, so every bind clears the pay-way container, hides the trade tag and
     * resets the status text and colour before it applies this item's values; without those resets
     * a previous row's state would show through.
     */
    private val adapter = object : BaseAdapter<BillResponse>() {
        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, item: BillResponse) {
            // Withdrawal-arrival rows (type 8) open the details screen for a result with code 257,
            // so a successful return reloads this screen; every other type opens the bill detail
            // without asking for a result.
            holder.itemView.click {
                if (item.type == "8") {
                    val intent = Intent(context, WfmWithdrawalDetails::class.java)
                    intent.putExtra("type", item.type)
                    intent.putExtra("tradeNo", item.tradeNo)
                    intent.putExtra("withdrawType", item.withDrawType)
                    startActivityForResult(intent, 257)
                } else {
                    val intent = Intent(context, BillDetailActivity::class.java)
                    intent.putExtra("type", item.type)
                    intent.putExtra("tradeNo", item.tradeNo)
                    intent.putExtra("fromCollection", true)
                    startActivity(intent)
                }
            }
            val tvName = holder.getView<TextView>(R.id.tv_name)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val tvMoney = holder.getView<TextView>(R.id.tv_money)
            val tvStatus = holder.getView<TextView>(R.id.tv_status)
            val tvTotgnDao = holder.getView<TextView>(R.id.tv_togndao)
            val llPayWay = holder.getView<LinearLayout>(R.id.llPayWay)
            // The label is built in three passes, and each later pass overrides the earlier one:
            // by type, then by tradeSrc, then by tradeCategory 3 or 4. Example: type 1 with WMALL
            // and category 3 ends as 付款- followed by tradeSubject. A type that no pass matches
            // keeps an empty label.
            var typeName = ""
            when (item?.type) {
                "1" -> typeName = getTypeName(item)
                "2" -> typeName = "付款-${getPayToolName(item.payTool?:"")}:${item.shopName?:""}"
                "3" -> typeName = "交易退款"
                "4" -> typeName = "提现-提现到${item.bankName}"
                "5" -> typeName = "转入-活动钱包"
                "7" -> typeName = "积分返回手续费"
                "8" -> typeName = "提现到账"
                "9" -> typeName = "资金结算"
            }
            // FRIENDPAY rows name the other party from shopName when the bill is a payment (type
            // 2) and from payerName otherwise.
            when (item?.tradeSrc) {
                "WMALL" -> typeName = "购物"
                "REDPACKET" -> typeName = "新闪红包-${item.destName}"
                "FRIENDPAY" ->  typeName = when(item.type) {
                                    "2"         -> "好友收款-来自${item.shopName}"
                                    else        -> "好友收款-来自${item.payerName}"
                                }
            }
            if (item?.tradeCategory == "3" || item?.tradeCategory == "4") {
                typeName = "付款-${item?.tradeSubject}"
            }
            tvName?.setText(typeName)
            llPayWay?.removeAllViews()
            tvTotgnDao?.hide()
            // Withdrawal rows show one icon view per pay-way entry in place of the trade tag; a
            // null payWayTypes adds nothing.
            if (item?.type == "8") {
                item?.payWayTypes?.also {
                    it.forEach {
                        val payWayTypeView = context.inflate(R.layout.view_tx_bill_paywaytype)
                        val iv_icon = payWayTypeView.find<ImageView>(R.id.view_icon)
                        if (getTradeTypeIcon(it.payWayType) != -1) {
                            iv_icon.setImageResource(getTradeTypeIcon(it.payWayType))
                        }
                        llPayWay?.addView(payWayTypeView)
                    }
                }
            } else {
                // The tag is shown only for a known trade type code, and the label is looked up a
                // second time to set its text.
                if (!getTradeTypeName(item?.tradeType).isNullOrBlank()) {
                    tvTotgnDao?.show()
                    tvTotgnDao?.setText(getTradeTypeName(item?.tradeType))
                }
            }

            // Sign prefix: + for types 1 and 7, - for the others, and none for 8 and 9 because the
            // later check overrides the first. For example, type 4 with tradeAmount 20.00 shows
            // -20.00.
            var postive = "-"
            if (item?.type == "1" || item?.type == "7") {
                postive = "+"
            } else {
                postive = "-"
            }
            if (item?.type == "8" || item?.type == "9") {
                postive = ""
            }
            tvMoney?.setText("${postive}${item?.tradeAmount}")
            // Only the + types 1 and 7 are drawn in red; every other amount uses the dark colour.
            tvMoney?.setTextColor(when (item?.type) {
                "1" -> takeColor(R.color.cE20000)
                "7" -> takeColor(R.color.cE20000)
                else -> takeColor(R.color.c1A1A1A)
            })
            tvTime?.setText(item?.tradeDate)
            tvStatus?.setTextColor(takeColor(R.color.c404040))
            tvStatus?.setText("")
            // For income bills, success shows a refund note only when refundedAmount parses above
            // zero, formatted by changeTwoDecimals. Pending shows 已取消 or 处理中 based on respMsg, and
            // failure shows 交易失败; both are red.
            if (item?.type == "1") {
                when (item?.tradeStatus) {
                    "S" -> {
                        if (!item?.refundedAmount.isNullOrEmpty()) {
                            if (NumberUtils.convertToDouble(item?.refundedAmount).toDouble() > 0) {
                                tvStatus?.setText("已退款${AmountUtil.changeTwoDecimals(item?.refundedAmount)}" )
                            }
                        }
                    }
                    "I" -> {
                        tvStatus?.setText(if(item?.respMsg == "已取消") "已取消" else "处理中")
                        tvStatus?.setTextColor(takeColor(R.color.cE20000))
                    }
                    "F" -> {
                        tvStatus?.setText("交易失败")
                        tvStatus?.setTextColor(takeColor(R.color.cE20000))
                    }
                }
            } else if (item?.type == "3") {
                // Refund rows always show the server's tradeStatusDesc; the status only picks the
                // colour.
                if (item?.tradeStatus == "F") {
                    tvStatus?.setTextColor(takeColor(R.color.cE20000))
                }else if(item?.tradeStatus == "I"){
                    tvStatus?.setTextColor(takeColor(R.color.c404040))
                }
                tvStatus?.setText(item?.tradeStatusDesc)
            } else if (item?.type == "8") {
                // Withdrawal-arrival rows grey out a pending status; success keeps the reset
                // colour, and the text is always tradeStatusDesc.
                when (item?.tradeStatus) {
                    "I" -> tvStatus?.setTextColor(takeColor(R.color.c999999))
                    "S" -> {

                    }
                }
                tvStatus?.setText(item.tradeStatusDesc)
            } else if (item?.type == "9") {
                // Settlement rows show tradeStatusDesc, grey when pending and red on failure.
                tvStatus?.setText(item.tradeStatusDesc)
                when (item?.tradeStatus) {
                    "I" -> {
                        tvStatus?.setTextColor(takeColor(R.color.c999999))
                    }
                    "S" -> {

                    }

                    "F" -> {
                        tvStatus?.setTextColor(takeColor(R.color.cE20000))
                    }
                }
            } else {
                // All other types show text only for pending and failed trades, so a successful
                // trade leaves the status blank.
                when (item?.tradeStatus) {
                    "I" -> {
                        tvStatus?.setText(if(item?.respMsg == "已取消") "已取消" else "处理中")
                        tvStatus?.setTextColor(takeColor(R.color.cE20000))
                    }
                    "F" -> {
                        tvStatus?.setText("失败")
                        tvStatus?.setTextColor(takeColor(R.color.cE20000))
                    }
                }
            }
        }

        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_tx_account_balance
        }
    }

    override fun bindLayout(): Int {

        return R.layout.activity_tx_account_balance
    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initListener() {
        // The withdrawable area starts the contract-status check instead of opening the withdrawal
        // screen directly.
        clWithDrawAble.click {
            getSigningState()
        }

        rlyueMingxi.click {
            startActivity<TxAccountBalanceTwoActivity>()
        }
    }

    private fun initRequest() {
        //获取账单列表
        var bean = BillListRequest(1, 6, "", "", "", "", "", "", "", "", "", "", "all", "", "", "S", "")
        // Requests the bill list with page argument 1 and size argument 6, plus the positional
        // "all" and "S" values whose meaning is set by BillListRequest. On success billDetail goes
        // to the adapter; errors are ignored and the rows already shown stay.
        collectionModel.getBillList(data = bean,
                onSuccess = { response ->
                    adapter.setData(response?.billDetail)
        }, onError = {  }, showLoading = true)
    }

    private fun initBalance() {
        //获取余额信息
        withdrawModel.getBalance(
                onSuccess   = {
                    tvWithDrawAbleAmount?.text = AmountUtil.changeTwoDecimals(it?.balance)
                },
                showLoading = false
        )
    }

    /**
     * Sets the title and attaches the adapter and listeners before it starts the two independent
     * requests.
     */
    override fun initView() {
        setTitleText("账户余额")
        initAdapter()
        initListener()
        initRequest()
        initBalance()
    }

    /**再次电子签名对话框 */
    fun signAgreementDialog() {
        // Confirming starts the re-sign request and closes the dialog right away without waiting
        // for a response; the SMS notice then comes from the request's callback.
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_sign_agreement).handle { dialog, rootView ->
            rootView.find<TextView>(R.id.tvSure).click {
                againSigning()
                dialog.dismiss()
            }
        }.show()
    }

    private fun smsNoticeDialog() {
        // Opened from the re-sign callback to tell the user an SMS was sent; its only button
        // closes it.
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_tip).handle { dialog, rootView ->
            rootView.find<TextView>(R.id.tvTip).text = "短信已发送，请尽快签署"
            rootView.find<TextView>(R.id.tvSure).click {
                dialog.dismiss()
            }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 257 with RESULT_OK reloads the list and the balance; a cancelled result or
        // request 514 changes nothing.
        if(requestCode == 257){
            if(resultCode == Activity.RESULT_OK){
                initRequest()
                initBalance()
            }
        }
    }
}
