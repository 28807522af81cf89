/*
 * Shows a custom bill query screen where the user picks a start and end time, an amount range, an
 * income type and a status. Pressing search copies those inputs into a snapshot of query fields
 * and requests page 1 from CollectionViewModel. The detail_type intent extra selects one of three
 * modes, which sets the request source and decides which choices the two bottom-sheet dialogs
 * offer. Each dialog edits a temporary index that only its ok button commits. Results arrive
 * through the collectionList observer, which drops any response whose parameters differ from the
 * current snapshot, then replaces or appends rows and toggles refresh and load-more.
 */
package com.talnevel.xs.core.ui.bill

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.adapter.CollectionCustomDetailAdapter
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.CollectionHeadBean
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.DateUtils
import com.talnevel.xs.core.utils.LimitDigitsFilter
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.dismissLoadingDialog
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.showLoadingDialog
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.fenbetec.IOnPickTimeConfirmedFullTime
import com.fenbetec.TimePickManager
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_collection_custom.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CollectionCustomActivity : UenBaseActivity() {

    /**
     * Page size sent with every request. A response carrying exactly this many rows is taken as a
     * sign that another page may exist.
     */
    private val rows = 10
    /**
     * One-based page number. Search and pull-to-refresh reset it to 1 and load-more raises it. If
     * a later page fails, it is lowered back so the next load-more asks for the same page again.
     */
    private var page = 1
    /**
     * Times chosen in the pickers. Each picker rejects a value that is not strictly before or
     * after the other, so whenever both are set, start is earlier than end.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * These fields, together with type, typeWall and tradeStatus, hold the snapshot taken at the
     * last search. Requests are built from them and responses are matched against them, so editing
     * the form without pressing search changes neither.
     */
    private var tradeAmountEnd = ""
    private var tradeAmountStart = ""
    private var tradeDateStart = ""
    private var tradeDateEnd = ""
    private var type = ""
    private var typeWall = ""
    private var shopType = ""
    private var tradeStatus = ""

    /**
     * Value of the detail_type extra. "withdraw_type" and "balance_type" select their own modes;
     * any other value, including null, selects the default mode.
     */
    private var detailType: String? = null

    //业务请求时的source
    private var source = ""

    /**
     * Committed selections, used as indexes into insertIncomeStrList and statusStrList. Index 0 is
     * the "all" entry of each list.
     */
    var currentIncomeIndex = 0
    var currentStatusIndex = 0
    /**
     * Working selections while a dialog is open. The dialog adapters highlight the row at these
     * indexes, and the values are copied to the committed indexes only when ok is pressed.
     */
    var tmpCurrentIncomeIndex = 0
    var tmpCurrentStatusIndex = 0

    private lateinit var viewModel: CollectionViewModel

    private var adapter: CollectionCustomDetailAdapter? = null

    /**
     * Each entry carries a type or a typeWall code that goes into the request. An empty string
     * means no filter on that field.
     */
    val incomeStrList = arrayListOf(
        ItemIncome("全部交易", "", ""),
        ItemIncome("交易收款", "", "1"),
        ItemIncome("交易退款", "", "3"),
        ItemIncome("新闪付", "7", ""),
        ItemIncome("微信", "1", ""),
        ItemIncome("支付宝", "2", ""),
        ItemIncome("银联二维码", "3", ""),
        ItemIncome("提现到账", "", "8"),
    )

    /**
     * Income choices actually offered. initView fills this from incomeStrList and leaves it empty
     * in balance mode, where the income row is hidden.
     */
    var insertIncomeStrList = arrayListOf<ItemIncome>()

    /**
     * In balance mode this list is rebuilt with settlement labels that reuse the codes "", I, S
     * and F in a different order.
     */
    val statusStrList =
        arrayListOf(ItemStatus("全部状态", ""),
            ItemStatus("成功", "S"),
            ItemStatus("失败", "F"),
            ItemStatus("处理中", "I"))

    data class ItemIncome(val name: String, val type: String, val typeWall: String)
    data class ItemStatus(val name: String, val status: String)

    override fun bindLayout(): Int {
        return R.layout.activity_collection_custom
    }

    override fun initView() {
        setTitleText("自定义查询")
        detailType = intent?.getStringExtra("detail_type")
        // Withdraw mode keeps all eight income entries, including the one with typeWall 8.
        if (detailType == "withdraw_type") {
            source = "02"
            insertIncomeStrList.addAll(incomeStrList)
            findViewById<View>(R.id.viewIncomeType).show()
            findViewById<LinearLayout>(R.id.incomeType).show()
        } else if (detailType == "balance_type") {
            source = "01"
            findViewById<View>(R.id.viewIncomeType).hide()
            findViewById<LinearLayout>(R.id.incomeType).hide()

            findViewById<TextView>(R.id.state).text = "结算状态"

            statusStrList.clear()
            statusStrList.add(ItemStatus("全部状态",""))
            statusStrList.add(ItemStatus("结算中","I"))
            statusStrList.add(ItemStatus("已结算","S"))
            statusStrList.add(ItemStatus("结算失败","F"))
        } else {
            source = "00"
            findViewById<View>(R.id.viewIncomeType).show()
            findViewById<LinearLayout>(R.id.incomeType).show()
            // Removal relies on data-class equality: a new ItemIncome with the same three values
            // matches the stored one. The default mode therefore offers seven choices.
            incomeStrList.remove(ItemIncome("提现到账", "", "8"))
            insertIncomeStrList.addAll(incomeStrList)
        }
        adapter = CollectionCustomDetailAdapter(this)
        listCustom.layoutManager = LinearLayoutManager(this)
        listCustom.adapter = adapter

        // The view model must exist before the listeners below run and before the observer at the
        // end of initView is registered.
        viewModel = AndroidViewModelFactory(application).create(CollectionViewModel::class.java)

        minMoney.filters = arrayOf(LimitDigitsFilter())
        maxMoney.filters = arrayOf(LimitDigitsFilter())

        startTime.click {
            // The picker's initial date is today, built as year.MM.dd with zero padding; for
            // example, month 3 and day 7 become "03" and "07".
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val monthStr = if (month < 10) "0$month" else month.toString()
            val dayStr = if (day < 10) "0$day" else day.toString()
            TimePickManager().pickFullTime(this,
                object : IOnPickTimeConfirmedFullTime {
                    override fun onTimeconfirmed(time: Date) {
                        // A start time equal to the end time is rejected too, so the range can
                        // never have zero length.
                        if (endDate != null && endDate!! <= time) {
                            showToast("开始时间需小于结束时间")
                            return
                        }
                        startTimeTv.text =
                            DateUtils.date2String(time, "yyyy年MM月dd日 HH:mm:ss")
                        startDate = time
                    }
                }, "$year.$monthStr.$dayStr")
        }

        endTime.click {
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val monthStr = if (month < 10) "0$month" else month.toString()
            val dayStr = if (day < 10) "0$day" else day.toString()
            TimePickManager().pickFullTime(this,
                object : IOnPickTimeConfirmedFullTime {
                    override fun onTimeconfirmed(time: Date) {
                        // Mirrors the start-time check: an end time at or before the start time is
                        // refused.
                        if (startDate != null && startDate!! >= time) {
                            showToast("开始时间需小于结束时间")
                            return
                        }
                        endTimeTv.text =
                            DateUtils.date2String(time, "yyyy年MM月dd日 HH:mm:ss")
                        endDate = time
                    }
                }, "$year.$monthStr.$dayStr")
        }

        //交易类型
        incomeType.click {
            // Seeds the working index from the committed one, so the dialog opens with the current
            // choice highlighted. Cancel leaves the committed index untouched.
            tmpCurrentIncomeIndex = currentIncomeIndex
            BottomDialog(this, R.layout.dialog_income_type_wfm)
                .handle { dialog, contentView ->
                    val cancel = contentView.findViewById<TextView>(R.id.cancel)
                    val ok = contentView.findViewById<TextView>(R.id.ok)
                    val rvDialogIncome = contentView.findViewById<RecyclerView>(R.id.rvDialogIncome)
                    rvDialogIncome.layoutManager = GridLayoutManager(this, 3)
                    // The same adapter instance is reused each time the dialog opens, and setData
                    // refills it with the current list.
                    rvDialogIncome.adapter = adapterDialogIncome
                    adapterDialogIncome.setData(insertIncomeStrList)

                    cancel.click {
                        dialog.dismiss()
                    }

                    ok.click {
                        currentIncomeIndex = tmpCurrentIncomeIndex
                        TypeTv.text = insertIncomeStrList[currentIncomeIndex].name

                        dialog.dismiss()
                    }
                }
                .show()
        }

        //状态类型
        statusLayout.click {
            tmpCurrentStatusIndex = currentStatusIndex
            BottomDialog(this, R.layout.dialog_collection_status)
                .handle { dialog, contentView ->
                    // 结算状态文字
                    if (detailType == "balance_type") {
                        contentView.findViewById<TextView>(R.id.title).text = "结算状态"
                    }
                    val cancel = contentView.findViewById<TextView>(R.id.cancel)
                    val ok = contentView.findViewById<TextView>(R.id.ok)
                    val rvDialogStatus = contentView.findViewById<RecyclerView>(R.id.rvDialogStatus)
                    rvDialogStatus.layoutManager = GridLayoutManager(this, 3)
                    rvDialogStatus.adapter = adapterDialogStatus
                    adapterDialogStatus.setData(statusStrList)

                    cancel.click {
                        dialog.dismiss()
                    }

                    ok.click {
                        currentStatusIndex = tmpCurrentStatusIndex
                        StatusTv.text = statusStrList[currentStatusIndex].name
                        dialog.dismiss()
                    }
                }
                .show()
        }

        //查询
        search.click {
            // Amounts are compared only when both fields are filled. For example, min 50 and max
            // 20 gives 30 > 0, so a toast is shown and nothing is sent; equal values pass.
            if (minMoney.text.toString().isNotEmpty() && maxMoney.text.toString().isNotEmpty()) {
                val min = NumberUtils.convertToFloat(minMoney.text.toString())
                val max = NumberUtils.convertToFloat(maxMoney.text.toString())
                if (min - max > 0) {
                    showToast("最低金额不能大于最高金额")
                    return@click
                }
            }

            // The view model judges the time range. When it returns false, a hint dialog is shown
            // and no request is made.
            if (!viewModel.compareStartEndDate(startDate, endDate)) {
                CommonDialog(this, R.style.UenCommonDialog, R.layout.hint_above_3_months)
                    .handle { dialog, contentView ->
                        contentView.findViewById<TextView>(R.id.tvTitle).text = "查询时间跨度不可超过31天"
                        contentView.findViewById<TextView>(R.id.btnKnow).click { dialog.dismiss() }
                    }
                    .show()
                return@click
            }

            // Each date is formatted to the minute and "00" is appended, giving 14 digits with
            // seconds always zero. A date left unset becomes an empty string.
            val sdf = SimpleDateFormat("yyyyMMddHHmm")
            tradeDateStart = startDate?.let { sdf.format(it) + "00" } ?: ""
            tradeDateEnd = endDate?.let { sdf.format(it) + "00" } ?: ""
            tradeAmountStart = minMoney.text.toString()
            tradeAmountEnd = maxMoney.text.toString()
            // getOrNull covers balance mode, where insertIncomeStrList is empty: both codes then
            // become "".
            type = insertIncomeStrList.getOrNull(currentIncomeIndex)?.type ?: ""
            typeWall = insertIncomeStrList.getOrNull(currentIncomeIndex)?.typeWall ?: ""
            tradeStatus = statusStrList.getOrNull(currentStatusIndex)?.status ?: ""

            // A new search always restarts at page 1. The loading dialog shown here is dismissed
            // by the observer.
            page = 1
            showLoadingDialog()
            requestData()
        }

        //下拉刷新
        smart_refresh.setOnRefreshListener {
            page = 1
            requestData()
        }
        //加载更多
        smart_refresh.setOnLoadMoreListener {
            // Load-more requests the next page using the same snapshot.
            page += 1
            requestData()
        }
        // Both gestures stay disabled until the first matching response arrives.
        smart_refresh.setEnableRefresh(false)
        smart_refresh.setEnableLoadMore(false)

        viewModel.collectionList.observe(this, {
            // The loading dialog is dismissed for every response, including ones discarded by the
            // check below.
            dismissLoadingDialog()
            //保证当前列表与请求结果参数一致
            if (page == it.page &&
                tradeAmountEnd == it.tradeAmountEnd &&
                tradeAmountStart == it.tradeAmountStart &&
                tradeDateEnd == it.tradeDateEnd &&
                tradeDateStart == it.tradeDateStart &&
                type == it.type &&
                typeWall == it.typeWall &&
                tradeStatus == it.tradeStatus
            ) {
                // Page 1 replaces the list and passes the summary totals as a header together with
                // detailType. Later pages only append rows.
                if (page == 1) {
                    adapter?.setData(it.billDetail  ?: emptyList(),
                        CollectionHeadBean(
                            it.payeeAmount,
                            it.payeeTotal,
                            it.tradeFee,
                            "",
                            it.refundAmount,
                            it.refundCount,
                            it.refundFee,
                            it.drawTotalAmount,
                            it.drawTotalCount,
                            it.drawFee,
                            it.settleTotalAmount,//结算
                            it.settleTotalCount,//结算
                            it.settleFee,//结算
                            it.noSettleTotalAmount,//非结算
                            it.noSettleTotalCount,//非结算
                            it.noSettleFee),//非结算
                        detailType)
                } else {
                    adapter?.appendData(it.billDetail
                        ?: emptyList())
                }
                finishSmartRefresh()
                // A failed later page rolls the counter back, so the next load-more retries that
                // page.
                if (it.isFailed && page > 1) {
                    page -= 1
                }
                smart_refresh.setEnableRefresh(true)
                //false 下次再请求 true 加载失败，这次再请求
                if (adapter!!.getDataSize() != 0 && (it.isFailed ||
                            (it.billDetail != null &&
                                    it.billDetail.size == rows))
                ) {
                    smart_refresh.setEnableLoadMore(true)
                } else {
                    smart_refresh.setEnableLoadMore(false)
                }
            }
        })
    }

    /**
     * Adapter for the income dialog. A click moves the working index and redraws every row, which
     * clears the previous highlight.
     */
    private val adapterDialogIncome = object : BaseAdapter<ItemIncome>() {
        override fun getLayoutId(viewType: Int) = R.layout.item_dialog_income_type

        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: ItemIncome) {
            val flBg = holder.getView<FrameLayout>(R.id.flBg)
            val tv = holder.getView<TextView>(R.id.tv)
            if (tmpCurrentIncomeIndex == position) {
                flBg?.setBackgroundResource(R.drawable.corners_4_grey_ffebe9_bg)
                tv?.setTextColor(takeColor(R.color.mainColor))
            } else {
                flBg?.setBackgroundResource(R.drawable.corners_4_grey_f5f5f5_bg)
                tv?.setTextColor(takeColor(R.color.c333333))
            }
            tv?.text = t.name
            holder.itemView.click {
                tmpCurrentIncomeIndex = position
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Same behaviour as the income adapter, using the status working index and the same item
     * layout.
     */
    private val adapterDialogStatus = object : BaseAdapter<ItemStatus>() {
        override fun getLayoutId(viewType: Int) = R.layout.item_dialog_income_type

        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: ItemStatus) {
            val flBg = holder.getView<FrameLayout>(R.id.flBg)
            val tv = holder.getView<TextView>(R.id.tv)
            if (tmpCurrentStatusIndex == position) {
                flBg?.setBackgroundResource(R.drawable.corners_4_grey_ffebe9_bg)
                tv?.setTextColor(takeColor(R.color.mainColor))
            } else {
                flBg?.setBackgroundResource(R.drawable.corners_4_grey_f5f5f5_bg)
                tv?.setTextColor(takeColor(R.color.c333333))
            }
            tv?.text = t.name
            holder.itemView.click {
                tmpCurrentStatusIndex = position
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 关闭刷新动画
     */
    private fun finishSmartRefresh() {
        // Both animations are stopped because either gesture may have started the request.
        smart_refresh.finishRefresh()
        smart_refresh.finishLoadMore()
    }

    /**
     * 请求数据
     */
    private fun requestData(month: String = "") {
        // The request is built from the search snapshot plus the mode's source. Every call in this
        // class uses the default empty month.
        val request = BillListRequest(page,
            rows,
            tradeAmountEnd,
            tradeAmountStart,
            tradeDateEnd,
            tradeDateStart,
            "",
            type,
            shopType,
            typeWall,
            month,
            tradeStatus,
            payeeLogonId = "",
            source = source)
        // The page and filter values are passed again next to the request. The observer later
        // checks each result's matching fields against the current snapshot.
        viewModel.getCollectionList(request,
            page == 1,
            page,
            tradeAmountEnd,
            tradeAmountStart,
            tradeDateEnd,
            tradeDateStart,
            type,
            typeWall,
            tradeStatus,
            onError = { })
    }


    /**
     * For request code 168 with RESULT_OK, the list refresh is started through smart_refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 168 && resultCode == Activity.RESULT_OK) {
            smart_refresh.autoRefresh()
        }
    }

}
