/*
 * Shows a paged list of bill records in one of three modes chosen by the DETAIL_TYPE extra:
 * withdrawable balance (source "02"), account balance ("01") or, for any other value, trade detail
 * ("00"). The filter and paging state lives in mutable fields. The All, Today and Yesterday
 * handlers reset that state, set checkType and a date range, then call requestData, which builds a
 * BillListRequest for CollectionViewModel. The collectionList observer drops responses that no
 * longer match the current page and dates, then fills or extends the adapter, switches the empty
 * view and decides whether load-more stays on. Returning from the withdrawal screen reloads the
 * list and balances, but only in withdraw mode.
 */
package com.talnevel.xs.core.ui.bill

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnevel.xs.core.App
import com.talnevel.xs.core.bean.BillListRequest
import com.talnevel.xs.core.bean.CollectionHeadBean
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.withdraw.TxWithdrawalActivity
import com.talnevel.xs.core.ui.withdraw.WithdrawViewModel
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.getDateString
import com.talnevel.xs.core.utils.ext.getDateStringWithLine
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_collection_detail_v2.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * 00 交易明细  01 账户余额  02 可提现余额
 */
class CollectionDetailActivityV2: UenBaseActivity() {

    companion object {
        /**
         * Intent extra key that picks the mode; it is also forwarded to CollectionCustomActivity.
         */
        const val DETAIL_TYPE = "detail_type"
        const val BALANCE_TYPE = "balance_type"
        //可提现余额
        const val WITHDRAW_TYPE = "withdraw_type"
        const val TRADE_TYPE = "trade_type"
    }

    /**
     * create is called on the factory directly, so this instance is not kept in the activity's
     * ViewModelStore.
     */
    private val withdrawModel: WithdrawViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(App.getApplication()).create(WithdrawViewModel::class.java)
    }

    private var detailType: String? = null


    /**
     * Tab selector codes used only for equality checks in switchSearch.
     */
    private val all = 0
    private val today = 1
    private val yesterday = 2

    private lateinit var viewModel: CollectionViewModel
    private var adapter: CollectionDetailAdapter? = null
    private val rows = 10
    /**
     * 1-based page number that is sent with each request and compared with the page in each
     * response.
     */
    private var page = 1
    private var tradeAmountEnd = "" //结束金额
    private var tradeAmountStart = "" //起始金额
    /**
     * Holds a day string from getDateString plus a time suffix, so a range spans the whole day
     * from 000000 to 235959.
     */
    private var tradeDateStart = "" //开始日期
    private var tradeDateEnd = "" //结束时间
    private var type = "" //交易类型
    private var shopType = ""
    private var typeWall = ""
    private var tradeStatus = "" //交易状态
    /**
     * Holds "all", "today" or "yesterday". It controls the request's all flag and how the observer
     * builds the head rows, and initRequestParams does not reset it.
     */
    private var checkType = ""
    /**
     * Set once in initView from the mode; a value of "00" also makes requestData send callbackType
     * "S".
     */
    private var source = ""

    private fun clickAll() {
        switchSearch(all)
        initRequestParams()
        checkType = "all"
        requestData()
    }

    private fun clickToday() {
        switchSearch(today)
        initRequestParams()
        checkType = "today"
        // An offset of 0 gives today's date string; the suffixes make the range inclusive from
        // midnight to 23:59:59.
        tradeDateStart = getDateString(0) + "000000"
        tradeDateEnd = getDateString(0) + "235959"
        requestData()
    }

    private fun clickYesterday() {
        switchSearch(yesterday)
        initRequestParams()
        checkType = "yesterday"
        // An offset of -1 gives yesterday's date.
        tradeDateStart = getDateString(-1) + "000000"
        tradeDateEnd = getDateString(-1) + "235959"
        requestData()
    }

    private fun finishSmartRefresh() {
        smart_refresh.finishRefresh()
        smart_refresh.finishLoadMore()
    }

    /**
     * The second argument is false. The callback writes both amounts to two decimals, and the safe
     * calls tolerate a null result.
     */
    private fun getBalance() {
        withdrawModel.getBalance({
            tvBalanceAmount?.text = "¥" + AmountUtil.changeTwoDecimals(it?.hkBalance)
            tvWithDrawAbleAmount?.text = "¥" + AmountUtil.changeTwoDecimals(it?.balance)
        }, false)
    }

    private fun initClick() {
        tv_all.setOnClickListener {
            clickAll()
        }

        tv_today.setOnClickListener {
            clickToday()
        }

        tv_yesterday.setOnClickListener {
            clickYesterday()
        }

        tvCustom.click {
            startActivity<CollectionCustomActivity>(DETAIL_TYPE to detailType)
        }

        rtvWithDraw.click {
            // Request code 168 is the one checked in onActivityResult.
            startActivityForResult<TxWithdrawalActivity>(168)
        }
    }

    /**
     * Resets paging and filters but leaves checkType and source alone, so callers set checkType
     * after calling this.
     */
    private fun initRequestParams() {
        page = 1
        tradeAmountEnd = ""
        tradeAmountStart = ""
        tradeDateStart = ""
        tradeDateEnd = ""
        tradeStatus = ""
        type = ""
        shopType = ""
        typeWall = ""
    }

    /**
     * month defaults to empty, and none of the shown callers pass one.
     */
    private fun requestData(month: String = "") {
        val requestParams = BillListRequest(
            page,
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
            if(checkType == "all") "all" else "",
            source = source ,
            callbackType = if(source == "00") "S" else "" //交易明细时传S
        )
        // The second argument is true only for the first page. The observer later compares the
        // response's page and dates with these fields.
        viewModel.getCollectionList(
            requestParams,
            page == 1,
            page,
            "",
            "",
            tradeDateEnd,
            tradeDateStart,
            "",
            "",
            ""
        ) {
            // Stops whichever spinner, refresh or load-more, started this request.
            finishSmartRefresh()
        }
    }

    private fun switchSearch(time: Int) {
        tv_all.isSelected = time == all
        tv_today.isSelected = time == today
        tv_yesterday.isSelected = time == yesterday
        // Besides the selected state, only the chosen tab's text is drawn fake-bold.
        tv_all.getPaint().setFakeBoldText(time == all)
        tv_today.getPaint().setFakeBoldText(time == today)
        tv_yesterday.getPaint().setFakeBoldText(time == yesterday)
    }

    override fun bindLayout(): Int = R.layout.activity_collection_detail_v2

    override fun initView() {
        detailType = intent?.getStringExtra(DETAIL_TYPE)
        if(detailType == WITHDRAW_TYPE){
            source = "02"
            setTitleText("可提现余额")
            clWithDrawAble.show()
        }else if(detailType == BALANCE_TYPE){
            source = "01"
            setTitleText("账户余额")
            clBalance.show()
        }else{
            source = "00"
            setTitleText("交易明细")
        }

        initClick()

        adapter = CollectionDetailAdapter(this)
        list.adapter = adapter
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(CollectionViewModel::class.java)
        viewModel.collectionList.observe(this, Observer {

            // ignore responses that belong to an outdated request
            if (page != it.page || tradeDateStart != it.tradeDateStart || tradeDateEnd != it.tradeDateEnd)
                // For example, if Today is tapped while an All request is still pending, that
                // response carries an empty tradeDateStart that differs from today's range, so it
                // is ignored.
                return@Observer

            // In All mode the head rows come from billCollectAll.
            if (checkType == "all") {
                if (page == 1)
                    adapter?.setData(it.billCollectAll ?: emptyList(), it.billDetail?: emptyList(), detailType)
                else
                    adapter?.appendData(it.billCollectAll?: emptyList(), it.billDetail?: emptyList(), detailType)

            } else {
                if (page == 1) {
                    // Today and Yesterday build a single summary head from the response totals,
                    // labelled with the dashed date.
                    val headList = mutableListOf<CollectionHeadBean>()
                    headList.add(
                        CollectionHeadBean(
                            payeeAmount = it.payeeAmount,
                            payeeTotal = it.payeeTotal,
                            tradeFee = it.tradeFee,
                            tradeMonthDate = when {
                                "today" == checkType -> getDateStringWithLine(0)
                                "yesterday" ==checkType -> getDateStringWithLine(-1)
                                else -> ""
                            },
                            refundAmount = it.refundAmount,
                            refundCount = it.refundCount,
                            refundFee = it.refundFee,
                            drawTotalAmount = it.drawTotalAmount,
                            drawTotalCount = it.drawTotalCount,
                            drawFee = it.drawFee,
                            settleTotalAmount = it.settleTotalAmount,
                            settleTotalCount = it.settleTotalCount,
                            settleFee = it.settleFee,
                            noSettleTotalAmount = it.noSettleTotalAmount,
                            noSettleTotalCount = it.noSettleTotalCount,
                            noSettleFee = it.noSettleFee
                        )
                    )

                    adapter?.setData(headList, it.billDetail ?: emptyList(), detailType)
                } else {
                    // Later pages add only detail rows and keep the existing head.
                    adapter?.appendData(emptyList(), it.billDetail ?: emptyList(), detailType)
                }
            }

            finishSmartRefresh()

            // Checked after the adapter update so the empty view reflects the merged data.
            if (adapter!!.getDataSize() == 0) {
                empty_view.show()
                list.hide()
            } else {
                empty_view.hide()
                list.show()
            }

            // Load-more stays on while the list has data and either the page came back full or the
            // request failed. For example, 10 rows keeps it on, while 7 rows turns it off.
            if (adapter!!.getDataSize() != 0 && (it.isFailed || it.billDetail?.size == rows))
                smart_refresh.setEnableLoadMore(true)
            else
                smart_refresh.setEnableLoadMore(false)

            // A failed later page steps the counter back so the next load-more asks for it again.
            if (it.isFailed && page > 1)
                page -= 1

        })

        list.layoutManager = LinearLayoutManager(this)
        // Runs the first load in All mode once the observer and layout manager are in place.
        clickAll()

        getBalance()
        smart_refresh.setOnRefreshListener {
            page = 1
            requestData()
        }
        smart_refresh.setOnLoadMoreListener {
            // The page is increased before the request, so the request and the observer's check
            // both use the new number.
            page += 1
            requestData()
        }

        // Load-more stays off until the first response decides whether more pages exist.
        smart_refresh.setEnableLoadMore(false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // autoRefresh fires the refresh listener, which resets page to 1, and getBalance reloads
        // both amounts.
        if (requestCode == 168) {
            if(detailType == WITHDRAW_TYPE){
                smart_refresh.autoRefresh()
                getBalance()
            }
        }
    }

}
