/*
 * Runs a custom bill search: the user sets a date range, an income-type filter, a status filter
 * and an amount range, then pages through the matching bills in a list. Each picker dialog keeps
 * its choice in a pending index until OK copies it into the committed index and into the request
 * field. The search button checks the inputs, converts the dates into request strings, resets to
 * page 1 and calls requestData. Load-more raises page and calls it again. Results go into
 * adapterList: page 1 replaces the rows, and later pages append rows or one footer placeholder.
 */
package com.talnevel.xs.core.ui.bill

import android.annotation.SuppressLint
import android.text.InputFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.DateUtils
import com.talnevel.xs.core.utils.KLog
import com.talnevel.xs.core.utils.LimitDigitsFilter
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.inflate
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.fenbetec.IOnPickTimeConfirmedFullTime
import com.fenbetec.TimePickManager
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_tx_account_balance_custom.*
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Opened with an optional "type" extra. The value "settlement" hides the income, status and amount
 * filters and sends source "01" with every request.
 */
class TxAccountBalanceCustomActivity : UenBaseActivity() {
    companion object {
        /**
         * View types for adapterList. ITEM_NO_MORE_DATA is only used for a trailing
         * non-BillResponse row, and every other row uses ITEM_YES_DATA.
         */
        const val ITEM_NO_MORE_DATA = 11
        const val ITEM_YES_DATA = 22
    }

    /**
     * Null means that end of the range is open and is sent as an empty string. The pickers keep
     * startDate strictly before endDate whenever both are set.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Committed index into statusStrList. tmpStatusIndex holds the status dialog's choice until OK
     * is pressed.
     */
    private var statusIndex = 0
    /**
     * Committed parent/child indexes into incomeStrList. They start at 0/0, the "全部类型" entry,
     * which sends empty type and tradeType.
     */
    var incomeIndexParent = 0
    var incomeIndexChild = 0
    private var tmpStatusIndex = 0

    /**
     * Pending income selection while the income dialog is open. It is copied from the committed
     * indexes each time the dialog opens, so Cancel discards it.
     */
    var temPosParent = 0
    var temPosChild = 0

    /**
     * Built on first use. The factory's create call makes the instance directly, so it is not held
     * in this activity's ViewModelStore.
     */
    private val collectionModel: CollectionViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(App.getApplication()).create(
            CollectionViewModel::class.java
        )
    }

    /**
     * Holds BillResponse rows, plus at most one trailing placeholder that is added when a later
     * page comes back empty.
     */
    private val adapterList = object : BaseAdapter<Any>() {
        override fun getItemCount(): Int {
            return list.size
        }
        override fun getItemViewType(position: Int): Int {
            // Only the last row can be the footer: the placeholder that an empty later page added,
            // which stays until a search's first page replaces the rows. Every other row is bound
            // as a BillResponse.
            return if (itemCount - 1 == position && list[position] !is BillResponse) {
                ITEM_NO_MORE_DATA
            } else {
                ITEM_YES_DATA
            }
        }

        override fun getLayoutId(viewType: Int): Int {
            return if (viewType == ITEM_YES_DATA) {
                R.layout.item_tx_account_balance
            } else {
                R.layout.view_no_more_data
            }
        }
        override fun onBindViewHolderImpl(
            holder: BaseViewHolder,
            position: Int,
            any: Any
        ) {
            // The footer row needs no binding; its layout is static.
            if (holder.itemViewType == ITEM_YES_DATA) {
                val data: BillResponse = any as BillResponse
                // Type "8" opens the withdrawal detail screen with the withdraw type. Every other
                // type opens the bill detail screen flagged as coming from collection.
                holder.itemView.click {
                    if (data.type == "8") {
                        startActivity<WfmWithdrawalDetails>(
                            "type" to data.type,
                            "tradeNo" to data.tradeNo,
                            "withdrawType" to data.withDrawType
                        )
                    } else {
                        startActivity<BillDetailActivity>(
                            "type" to data.type,
                            "tradeNo" to data.tradeNo,
                            "fromCollection" to true
                        )
                    }
                }

                val tvTitle = holder.getView<TextView>(R.id.tv_title)
                val createDate = holder.getView<TextView>(R.id.create_date)
                val tvAmount = holder.getView<TextView>(R.id.tv_amount)
                val tvStatus = holder.getView<TextView>(R.id.tv_status)
                val tvToGnDao = holder.getView<TextView>(R.id.tv_togndao)
                val payWayTypeView = holder.getView<LinearLayout>(R.id.payWayTypeView)

                // The title is built in layers. A base name comes from type, then tradeSrc can
                // replace it, and tradeCategory "3"/"4" is applied last, so it wins over both. For
                // example, type "2", payTool "1" and shopName "A" give "付款-主扫:A".
                var title = when (data.type) {
                    "1" -> {
                        getTypeName(data)
                    }
                    "2" -> {
                        "付款-${getPayToolName(data.payTool ?: "")}:${data.shopName ?: ""}"
                    }
                    "5" -> {
                        "转入-活动钱包"
                    }
                    "4" -> {
                        "提现-提现到${data.bankName}"
                    }
                    "8" -> {
                        "提现到账"
                    }
                    "7" -> {
                        "积分返回手续费"
                    }
                    "9" -> {
                        "资金结算"
                    }
                    "3" -> {
                        "交易退款"
                    }
                    else -> {
                        ""
                    }
                }

                // These source checks run after the type mapping and replace its result. The three
                // values are distinct, so at most one of them applies.
                if (data.tradeSrc == "REDPACKET") {
                    title = "新闪红包-" + data.destName
                }
                if (data.tradeSrc == "WMALL") {
                    title = "购物"
                }
                if (data.tradeSrc == "FRIENDPAY") {
                    title = if (data.type == "2") {
                        "好友收款-来自" + data.shopName
                    } else {
                        "好友收款-来自" + data.payerName
                    }
                }

                if (data.tradeCategory == "3" || data.tradeCategory == "4") {
                    title = "付款-" + data.tradeSubject
                }

                tvTitle?.text = title
                // Rows are recycled, so the pay-way icons and the trade-type label are cleared
                // before each bind; otherwise a previous bill's views would remain.
                payWayTypeView?.removeAllViews()
                tvToGnDao?.hide()
                // Withdrawal rows show one icon per pay-way type instead of the text label. Other
                // rows show the label only when the trade type maps to a non-blank name.
                if (data.type == "8") {
                    data.payWayTypes?.forEach {
                        val view = context.inflate(R.layout.view_tx_bill_paywaytype)
                        val viewIcon = view.findViewById<View>(R.id.view_icon) as ImageView
                        val imgRes = getTradeTypeIcon(it.payWayType)
                        // Unknown pay-way types still add a view, but with no image set.
                        if (imgRes != -1) {
                            viewIcon.setImageResource(imgRes)
                        }
                        payWayTypeView?.addView(view)
                    }
                } else if (getTradeTypeName(data.tradeType).isNotBlank()) {
                    tvToGnDao?.show()
                    tvToGnDao?.text = getTradeTypeName(data.tradeType)
                }

                // Types "1" and "7" are credits ("+" and red); everything else gets "-" and dark
                // text. Types "8" and "9" then drop the sign, so with tradeAmount "12.00", type
                // "2" shows "-12.00", type "1" shows "+12.00" and type "9" shows "12.00".
                val amount = if (data.type == "1" || data.type == "7") {
                    "+"
                } else {
                    "-"
                }
                val logicType = data.type
                val amountType =
                    if (logicType == "8" || logicType == "9") {
                        ""
                    } else {
                        amount
                    }
                tvAmount?.text = amountType + data.tradeAmount
                tvAmount?.setTextColor(
                    if (data.type == "1" || data.type == "7") {
                        takeColor(
                            this@TxAccountBalanceCustomActivity,
                            R.color.cE20000
                        )
                    } else {
                        takeColor(
                            this@TxAccountBalanceCustomActivity,
                            R.color.c1A1A1A
                        )
                    }
                )
                createDate?.text = data.tradeDate
                // The status color and text are reset on every bind, so a recycled row never keeps
                // a red or grey status from another bill. Branches below only override what
                // differs.
                tvStatus?.setTextColor(
                    takeColor(this@TxAccountBalanceCustomActivity, R.color.c404040)
                )
                tvStatus?.text = ""
                // For types "3", "8" and "9" the text is the server's tradeStatusDesc and only the
                // color depends on tradeStatus. For "1" and every other type, the text is chosen
                // here, and status "S" leaves it empty, except that type "1" shows a refund.
                when (data.type) {
                    "3" -> {
                        when (data.tradeStatus) {
                            "F" -> {
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                            "I" -> {
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.c404040
                                    )
                                )
                            }
                        }
                        tvStatus?.text = data.tradeStatusDesc
                    }
                    "8" -> {
                        when (data.tradeStatus) {
                            "S" -> {}
                            "I" -> {
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.c999999
                                    )
                                )
                            }
                        }

                        tvStatus?.text = data.tradeStatusDesc
                    }

                    "9" -> {
                        tvStatus?.text = data.tradeStatusDesc
                        when (data.tradeStatus) {
                            "S" -> {
                            }
                            "I" -> {
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.c999999
                                    )
                                )
                            }
                            "F" -> {
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                        }
                    }
                    "1" -> {

                        when (data.tradeStatus) {
                            "S" -> {
                                // A refund note only appears when refundedAmount parses to more
                                // than zero. For example, "5" shows "已退款" followed by that amount
                                // formatted to two decimals.
                                if (data.refundedAmount.isNullOrEmpty().not()) {
                                    val refundFee = NumberUtils.convertToDouble(data.refundedAmount)
                                    if (refundFee > 0) {
                                        tvStatus?.text =
                                            "已退款${AmountUtil.changeTwoDecimals(data.refundedAmount)}"
                                    }
                                }
                            }
                            "I" -> {
                                // Pending trades show "已取消" only when respMsg is exactly that
                                // text, and otherwise "处理中". Both are shown in red.
                                tvStatus?.text = if (data.respMsg== "已取消") {
                                    "已取消"
                                } else {
                                    "处理中"
                                }
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                            "F" -> {
                                tvStatus?.text = "交易失败"
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                        }

                    }
                    else -> {
                        when (data.tradeStatus) {
                            "I" -> {
                                tvStatus?.text = if (data.respMsg == "已取消") {
                                    "已取消"
                                } else {
                                    "处理中"
                                }
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                            "F" -> {
                                tvStatus?.text = "失败"
                                tvStatus?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.cE20000
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Income filter entries. A parent is one titled group in the dialog; each child sets tradeType
     * and type for the request, and either may be empty to leave that filter off.
     */
    data class ItemIncome(val title: String, val type: String, val arrayList: List<ItemIncomeChild>? = null)
    data class ItemIncomeChild(val name: String, val tradeType: String = "", val type: String = "")

    /**
     * A status filter entry; status is sent as tradeStatus, and an empty value means no status
     * filter.
     */
    data class ItemStatus(val name: String, val status: String)

    /**
     * Pay tool code to the label used in type "2" titles; unknown codes give an empty label.
     */
    private fun getPayToolName(payTool: String): String {
        return when (payTool) {
            "1" -> {
                "主扫"
            }
            "2" -> {
                "被扫"
            }
            "3" -> {
                "协议支付"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Pay-way code to its icon resource, or -1 when there is no icon for the code.
     */
    private fun getTradeTypeIcon(tradeType: String?): Int {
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
     * Base title for type "1" rows. tradeCategory "3", "4", "6" or "7" always gives "充值缴费",
     * whatever the source.
     */
    private fun getTypeName(item: BillResponse): String {
        val result = if (item.tradeSrc === "REDPACKET") {
            "红包"
        } else if (item.tradeSrc == "TRANSFERA") {
            "新闪转账"
        } else {
            "交易收款"
        }

        return if (item.tradeCategory == "3" || item.tradeCategory == "4"
            || item.tradeCategory == "7" || item.tradeCategory == "6"
        )
            "充值缴费"
        else
            result
    }

    /**
     * Trade type code to the channel label shown on the row. Code "0" reads the app name from
     * resources, and unknown codes give "" so the label stays hidden.
     */
    private fun getTradeTypeName(tradeType: String?): String {
        return when (tradeType) {
            "0" -> {
                this.resources.getString(R.string.app_xs)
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

    override fun bindLayout(): Int {
        return R.layout.activity_tx_account_balance_custom
    }

    /**
     * Page size sent with each request; page is 1-based.
     */
    private val rows = 10
    private var page = 1
    /**
     * Request filters. They are written only when Search is pressed or a dialog's OK is pressed,
     * so load-more keeps the filters of the last search.
     */
    private var tradeAmountEnd = ""
    private var tradeAmountStart = ""
    private var tradeDateStart = ""
    private var tradeDateEnd = ""
    private var type = ""
    private var tradeType = ""
    private var tradeStatus = ""

    /**
     * Read from the intent in initView. source stays null unless the screen was opened in
     * settlement mode.
     */
    private var classFrom: String? = ""
    private var source: String? = ""
    override fun initView() {
        classFrom = intent?.getStringExtra("type")
        // In settlement mode the type, status and amount filters are hidden, so their fields keep
        // their empty defaults, and requests carry source "01".
        source = if (classFrom == "settlement") {
            incomeType.hide()
            statusLayout.hide()
            layoutAmount.hide()
            "01"
        } else {
            null
        }
        setTitleText("自定义查询")
        minMoney.filters = arrayOf<InputFilter>(LimitDigitsFilter())
        maxMoney.filters = arrayOf<InputFilter>(LimitDigitsFilter())
        initAdapter()
        initListener()
    }

    /**
     * Index 0/0 means "no type filter". The parent-level type strings are never read; only the
     * child's tradeType and type reach the request. For example, parent 3, child 2 ("提现") sends
     * type "8" and tradeType "".
     */
    private val incomeStrList = arrayListOf(
        ItemIncome("", "0", arrayListOf(ItemIncomeChild("全部类型", "", ""))),
        ItemIncome("交易收款", "1", arrayListOf(ItemIncomeChild("全部", "ALL", ""),
            ItemIncomeChild("新闪付", "7", ""),ItemIncomeChild("微信", "1", ""),
            ItemIncomeChild("支付宝", "2", ""), ItemIncomeChild("银联二维码", "3","")
        )),
        ItemIncome("交易退款", "2", arrayListOf(ItemIncomeChild("全部", "", "3"))),
        ItemIncome("出款", "3", arrayListOf(ItemIncomeChild("全部", "", "ALL"),
            ItemIncomeChild("结算", "", "9"), ItemIncomeChild("提现", "", "8")
        ))
    )

    /**
     * The first entry reads tradeStatus while the object is being constructed. tradeStatus is
     * declared above and is still "", so "全部状态" clears the status filter.
     */
    private val statusStrList = arrayListOf(
        ItemStatus("全部状态", tradeStatus),
        ItemStatus("成功", "S"),
        ItemStatus("失败", "F"),
        ItemStatus("处理中", "I")
    )
    /**
     * Shows the income groups as a vertical list; each group holds its children in a three-column
     * grid, and one child across all groups is highlighted.
     */
    fun incomeTypeDialog() {
        // Declared before assignment so the child click handlers can refresh the whole parent
        // list. The handlers only run after it is set.
        var adapterIncomeParent :BaseAdapter<ItemIncome>? = null
        temPosParent = incomeIndexParent
        temPosChild = incomeIndexChild

        BottomDialog(this, R.layout.dialog_income_type_tx).handle { d, v ->
            val tvCancel = v.findViewById<View>(R.id.cancel) as TextView
            val tvOk = v.findViewById<View>(R.id.ok) as TextView
            val rvDialogIncomeParent = v.findViewById<View>(R.id.rvDialogIncomeParent) as RecyclerView
            tvCancel.click {
                d.dismiss()
            }

            // Commits the pending indexes, then copies the chosen child's type, tradeType and name
            // into the request fields and the label. A failed lookup is logged and the dialog
            // still closes.
            tvOk.click {
                incomeIndexParent = temPosParent
                incomeIndexChild = temPosChild
                try {
                    val itemIncomeChild = incomeStrList[incomeIndexParent].arrayList?.get(incomeIndexChild)
                    type = itemIncomeChild?.type?:""
                    tradeType = itemIncomeChild?.tradeType?:""
                    TypeTv.text = itemIncomeChild?.name
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.d("UenBaseActivity", Unit.toString())
                }
                d.dismiss()
            }

            rvDialogIncomeParent.layoutManager = LinearLayoutManager(this@TxAccountBalanceCustomActivity)

            adapterIncomeParent = object : BaseAdapter<ItemIncome>() {
                override fun onBindViewHolderImpl(
                    holder: BaseViewHolder,
                    posParent: Int,
                    t: ItemIncome
                ) {
                    val tvTitle = holder.getView<TextView>(R.id.title)
                    val rvIncomeParent = holder.getView<RecyclerView>(R.id.rv_income_parent)
                    tvTitle?.text = t.title
                    if(t.title.isBlank()) {
                        tvTitle?.hide()
                    } else {
                        tvTitle?.show()
                    }

                    rvIncomeParent?.layoutManager = GridLayoutManager(this@TxAccountBalanceCustomActivity, 3)

                    // A new child adapter is built on each parent bind. It captures posParent so a
                    // tap can record which group it belongs to.
                    val adapterIncomeChild = object : BaseAdapter<ItemIncomeChild>() {
                        override fun onBindViewHolderImpl(
                            holder: BaseViewHolder,
                            posChild: Int,
                            t: ItemIncomeChild
                        ) {
                            val flBg = holder.getView<FrameLayout>(R.id.flBg)
                            val tvName = holder.getView<TextView>(R.id.tvName)
                            tvName?.text = t.name

                            // Selection is the (parent, child) pair, so "全部" in one group is not
                            // highlighted when "全部" in another group is chosen.
                            if (posParent == temPosParent && posChild == temPosChild) {
                                flBg?.setBackgroundResource(R.drawable.corners_4_grey_ffebe9_bg)
                                tvName?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.mainColor
                                    )
                                )
                            } else {
                                flBg?.setBackgroundResource(R.drawable.corners_4_grey_f5f5f5_bg)
                                tvName?.setTextColor(
                                    takeColor(
                                        this@TxAccountBalanceCustomActivity,
                                        R.color.c333333
                                    )
                                )
                            }
                            // The whole parent list is refreshed, not just this grid, so that the
                            // highlight in the previously selected group is cleared.
                            holder.itemView.click {
                                temPosParent = posParent
                                temPosChild =posChild

                                KLog.d("UenBaseActivity", "p = ${temPosParent}" + "，c = $temPosChild")
                                adapterIncomeParent?.notifyDataSetChanged()
                            }
                        }

                        override fun getLayoutId(viewType: Int): Int {
                            return R.layout.item_dialog_income_type
                        }

                    }

                    rvIncomeParent?.adapter = adapterIncomeChild
                    adapterIncomeChild.setData(t.arrayList)
                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_dialog_income_tx_parent
                }

            }

            rvDialogIncomeParent.adapter = adapterIncomeParent

            adapterIncomeParent?.setData(incomeStrList)
        }.show()
    }

    /**
     * Opens a date-time picker that starts on today. When a date is confirmed, it is accepted only
     * if it is strictly after startDate, or if startDate is not set.
     */
    fun endTimeDialog() {
        val now = Calendar.getInstance()
        val yearNow = now.get(Calendar.YEAR)
        val monthNow = now.get(Calendar.MONTH) + 1
        val dayNow = now.get(Calendar.DAY_OF_MONTH)
        // Month and day are zero-padded for the picker's initial "year.MM.dd" string. For example,
        // month index 2 becomes 3 and then "03", and day 5 becomes "05".
        val mM = if (monthNow < 10) {
            "0$monthNow"
        } else {
            monthNow.toString()
        }
        val dM = if (dayNow < 10) {
            "0$dayNow"
        } else {
            dayNow.toString()
        }
        val manager = TimePickManager()
        manager.pickFullTime(
            this,
            object : IOnPickTimeConfirmedFullTime {
                override fun onTimeconfirmed(date: Date) {
                    // The elvis operator binds tighter than >=, so this reads (compare ?: -1) >=
                    // 0. With no start date, -1 >= 0 is false and the date is accepted; a start
                    // equal to or later than the picked date is rejected.
                    if ((startDate)?.compareTo(date) ?: -1 >= 0) {
                        showToast("开始时间需小于结束时间")
                        return
                    } else {
                        endTimeTv.text = DateUtils.date2String(date, "yyyy年MM月dd日 HH:mm:ss")
                        endDate = date
                    }
                }
            },
            "$yearNow.$mM.$dM"
        )
    }

    @SuppressLint("SimpleDateFormat")
    private fun initListener() {
        startTime.click {
            startTimeDialog()
        }

        endTime.click {
            endTimeDialog()
        }

        incomeType.click {
            incomeTypeDialog()
        }

        statusLayout.click {
            statusDialog()
        }

        search.click {
            // Search checks the amount range and then the date range. A failed check shows a
            // message and sends no request.
            tradeAmountStart = minMoney.text.trim().toString()
            tradeAmountEnd = maxMoney.text.trim().toString()
            if (tradeAmountStart.isNotEmpty() && tradeAmountEnd.isNotEmpty()) {
                val min = NumberUtils.convertToDouble(tradeAmountStart)
                val max = NumberUtils.convertToDouble(tradeAmountEnd)
                // The amounts are compared only when both fields are filled. For example, min 50
                // and max 20 give 30 > 0, which is rejected, while equal amounts pass.
                if (min - max > 0) {
                    showToast("最低金额不能大于最高金额")
                    return@click
                }
            }
            // When the view model's date check fails, a hint dialog is shown and the search stops
            // here.
            if (!collectionModel.compareStartEndDate(startDate, endDate)) {
                CommonDialog(this, R.style.UenCommonDialog, R.layout.hint_above_3_months).handle { d, v ->
                    val hintTitle = v.findViewById<View>(R.id.hintTitle) as TextView
                    hintTitle.text = "查询时间跨度不可超过31天"

                    val knowPositive = v.findViewById<View>(R.id.knowPositive) as TextView
                    knowPositive.click {
                        d.dismiss()
                    }
                }.show()
                return@click
            }

            // The request date is 12 digits up to minutes plus a fixed "00" for seconds, 14 digits
            // in total. The picked seconds are dropped, even though the label displays them.
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
            tradeDateStart = if (startDate != null) {
                simpleDateFormat.format(startDate) + "00"
            }else {
                ""
            }
            tradeDateEnd = if (endDate != null) {
                simpleDateFormat.format(endDate) + "00"
            }else {
                ""
            }
            // A new search resets paging and shows the loading indicator.
            smartRefreshLayout.finishLoadMore(true)
            page =1
            requestData(true)
        }
        // Load-more asks for the next page with the same filters. If the request fails, the
        // failure callback decrements page again.
        smartRefreshLayout.setOnLoadMoreListener {
            page++
            requestData(false)
        }
    }

    /**
     * Builds the request from the current page and filter fields, passing the remaining slots as
     * empty strings. The success callback fills adapterList; the failure callback undoes the page
     * step.
     */
    private fun requestData(showLoading: Boolean) {
        val billListRequest = BillListRequest(
            page, rows, tradeAmountEnd, tradeAmountStart,
            tradeDateEnd, tradeDateStart, "", tradeType, "", type, "", tradeStatus, "",
            shopNo = "", source = source
        )
        collectionModel.getBillList(billListRequest, {
            // Only a load-more request has a pending load-more state to close here; page 1 comes
            // from Search.
            if (page != 1) {

                smartRefreshLayout.finishLoadMore()

            }
            // Page 1 replaces all rows. An empty or null result swaps the list for the empty view,
            // and any result re-enables load-more that an earlier empty page switched off.
            if (page == 1) {
                if (it?.billDetail.isNullOrEmpty()) {
                    empty_view.show()
                    smartRefreshLayout.hide()
                } else {
                    empty_view.hide()
                    smartRefreshLayout.show()
                    smartRefreshLayout.setEnableLoadMore(true)
                }
                adapterList.setData(it?.billDetail)
            } else {
                val listData = arrayListOf<Any>()
                listData.clear()

                // An empty later page turns off load-more and appends a single non-BillResponse
                // item, which becomes the "no more data" footer.
                if (it?.billDetail.isNullOrEmpty()) {
                    smartRefreshLayout.setEnableLoadMore(false)
                    listData.add(listOf(""))

                } else {
                    listData.addAll(it?.billDetail!!)
                }
                adapterList.addData(listData)
            }
        }, {
            // A failed load-more restores page, so the next load-more asks for the same page
            // again. A failed page-1 request changes nothing here.
            if (page != 1) {
                page--
                smartRefreshLayout.finishLoadMore(false)
            }
        }, showLoading)

    }


    /**
     * Attaches the single bill adapter once, from initView; searches only change its data.
     */
    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapterList
    }


    /**
     * Mirror of endTimeDialog. A picked date is accepted only if it is strictly before endDate, or
     * if endDate is not set.
     */
    fun startTimeDialog() {
        val now = Calendar.getInstance()
        val yearNow = now.get(Calendar.YEAR)
        val monthNow = now.get(Calendar.MONTH) + 1
        val dayNow = now.get(Calendar.DAY_OF_MONTH)
        val mM = if (monthNow < 10) {
            "0$monthNow"
        } else {
            monthNow.toString()
        }
        val dM = if (dayNow < 10) {
            "0$dayNow"
        } else {
            dayNow.toString()
        }
        val manager = TimePickManager()
        manager.pickFullTime(
            this,
            object : IOnPickTimeConfirmedFullTime {
                override fun onTimeconfirmed(date: Date) {
                    // Parsed as (compare ?: 1) <= 0. With no end date, 1 <= 0 is false and the
                    // date is accepted; an end date equal to or earlier than the picked date is
                    // rejected.
                    if ((endDate)?.compareTo(date) ?: 1 <= 0) {
                        showToast("开始时间需小于结束时间")
                        return
                    } else {
                        startTimeTv.text = DateUtils.date2String(date, "yyyy年MM月dd日 HH:mm:ss")
                        startDate = date
                    }

                }
            },
            yearNow.toString() + "." + mM + "." + dM
        )

    }

    /**
     * Shows the four status choices in a three-column grid, highlights the pending choice, and
     * applies it only on OK.
     */
    fun statusDialog() {
        tmpStatusIndex = statusIndex

        BottomDialog(this, R.layout.dialog_collection_status).handle { d, v ->
            val tvCancel = v.findViewById<View>(R.id.cancel) as TextView
            val tvOk = v.findViewById<View>(R.id.ok) as TextView
            val rvDialogStatus = v.findViewById<View>(R.id.rvDialogStatus) as RecyclerView
            rvDialogStatus.layoutManager = GridLayoutManager(this@TxAccountBalanceCustomActivity, 3)
            val adapterStatus = object : BaseAdapter<ItemStatus>() {
                override fun onBindViewHolderImpl(
                    holder: BaseViewHolder,
                    position: Int,
                    t: ItemStatus
                ) {
                    val flBg = holder.getView<FrameLayout>(R.id.flBg)
                    val tvName = holder.getView<TextView>(R.id.tvName)

                    // The highlight follows the pending index, not the committed one, so taps
                    // preview the choice before OK.
                    if (tmpStatusIndex == position) {
                        flBg?.setBackgroundResource(R.drawable.corners_4_grey_ffebe9_bg)
                        tvName?.setTextColor(
                            takeColor(
                                this@TxAccountBalanceCustomActivity,
                                R.color.mainColor
                            )
                        )
                    } else {
                        flBg?.setBackgroundResource(R.drawable.corners_4_grey_f5f5f5_bg)
                        tvName?.setTextColor(
                            takeColor(
                                this@TxAccountBalanceCustomActivity,
                                R.color.c333333
                            )
                        )
                    }
                    tvName?.text = t.name

                    // The adapter rebinds all cells, so the previously highlighted cell is
                    // cleared.
                    holder.itemView.click {
                        tmpStatusIndex = position
                        notifyDataSetChanged()
                    }
                }

                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.item_dialog_income_type
                }
            }
            rvDialogStatus.adapter = adapterStatus
            adapterStatus.setData(statusStrList)
            tvCancel.click {
                d.dismiss()
            }
            // Commits the pending index, then copies that entry's status into tradeStatus and its
            // name into the label. The new status is used from the next Search.
            tvOk.click {
                statusIndex = tmpStatusIndex
                tradeStatus = statusStrList[statusIndex].status
                StatusTv.text = statusStrList[statusIndex].name
                d.dismiss()
            }
        }.show()

    }

}
