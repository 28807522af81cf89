/*
 * Shows a paged list of bills loaded through CollectionViewModel.getBillList. The list can be
 * filtered to all, today or yesterday, and each row gets a title, sign, colours, payment icons and
 * a status that depend on its type. initView reads the "type" extra to choose the title and the
 * source, wires the adapter and listeners, sets the "all" filter and loads page 1. Each filter
 * helper resets page to 1 and sets checkType and the date bounds, which requestData reads when it
 * builds the request; load-more increments page first. Page 1 replaces the rows or shows the empty
 * view; later pages append, and an empty later page appends a placeholder that getItemViewType
 * turns into the no-more-data footer.
 */
package com.talnevel.xs.core.ui.bill

import android.content.Intent
import android.view.View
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
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.getDateString
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.inflate
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.zd.wfm.R

import kotlinx.android.synthetic.main.activity_tx_account_balance_two.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class TxAccountBalanceTwoActivity:UenBaseActivity() {
    /**
     * create() builds a new instance directly rather than fetching one from this activity's
     * ViewModelStore, so the lazy property is its only holder.
     */
    private val collectionModel: CollectionViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory(App.getApplication()).create(CollectionViewModel::class.java)
    }

    /**
     * Page size sent with every request.
     */
    private val rows = 10
    /**
     * One-based page index: 1 means the response replaces the rows, anything higher appends; a
     * failed later page is stepped back in onError.
     */
    private var page = 1
    /**
     * Start and end bounds are getDateString output followed by six time digits covering the whole
     * day; both stay empty for the "all" filter.
     */
    private var tradeDateStart = ""
    private var tradeDateEnd = ""
    private var checkType = ""
    /**
     * Forwarded unchanged to the custom-range screen; null when the extra is absent.
     */
    private var classFrom: String? = ""
    /**
     * "01" for settlement; null otherwise, and passed as is into the request.
     */
    private var source:String ?=""
    override fun bindLayout(): Int {
        return R.layout.activity_tx_account_balance_two
    }

    override fun initView() {
        // A missing extra yields null, which falls to the else branch, so the balance title is the
        // default.
        classFrom = intent?.getStringExtra("type")
        if(classFrom=="settlement"){
            setTitleText("结算明细")
            source="01"
        }else{
            setTitleText("余额明细")
            source = null
        }
        // The adapter must be attached and the filter state set before the first requestData,
        // which reads page, checkType and the dates.
        initAdapter()
        initListener()
        clickAll()
        requestData(true)
    }

    private fun initListener() {
        // Every choice resets the filter to page 1 and reloads with the loading indicator; the
        // listener fires only on a change, so initView calls clickAll itself.
        rg.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.rb_all -> {
                    clickAll()
                    requestData(true)
                }
                R.id.rb_today -> {
                    clickToday()
                    requestData(true)
                }
                R.id.rb_yesterday -> {
                    clickYesterday()
                    requestData(true)
                }
            }
        }

        smartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request so requestData asks for the next page; onError undoes
            // it.
            page++
            requestData(false)
        }

        tv_custom.click {

            // The custom range is picked in another screen; nothing here changes the current
            // filter or reloads.
            clickCustom()
        }
    }

    private fun clickToday(){
        page = 1
        checkType = "today"
        // Offset 0 gives today and offset -1 yesterday, so both bounds fall on the same calendar
        // day.
        tradeDateStart = getDateString(0) + "000000"
        tradeDateEnd = getDateString(0) + "235959"
        // Re-enabled because an empty later page under the previous filter may have turned
        // load-more off.
        smartRefreshLayout.setEnableLoadMore(true)
    }
    private fun clickYesterday(){
        page = 1
        checkType = "yesterday"
        tradeDateStart = getDateString(-1) + "000000"
        tradeDateEnd = getDateString(-1) + "235959"
        smartRefreshLayout.setEnableLoadMore(true)
    }
    private fun clickAll(){
        page = 1
        checkType = "all"
        tradeDateStart = ""
        tradeDateEnd = ""
        smartRefreshLayout.setEnableLoadMore(true)
    }
    private fun clickCustom(){
        startActivity<TxAccountBalanceCustomActivity>("type" to classFrom)
    }


    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    /**
     * All filter fields are read at call time; loading only controls whether the view model shows
     * its loading indicator.
     */
    private fun requestData(loading: Boolean) {
        // The arguments are positional, so page, rows and the two dates must stay in the slots
        // BillListRequest declares; only bills with tradeStatus "S" are asked for.
        val request = BillListRequest(page, rows, "", "", tradeDateEnd,
            tradeDateStart, "", "", "", "", "", checkType = checkType, tradeStatus = "S", source = source)
        collectionModel.getBillList(request, {
            // Only later pages come from the load-more gesture, so only they need their footer
            // animation finished.
            if (page != 1) {
                smartRefreshLayout.finishLoadMore()
            }
            val collection = it?.billDetail
            if (page == 1) {
                // An empty first page hides the whole refresh layout, so load-more can't be
                // triggered until a filter reload returns rows.
                if (collection.isNullOrEmpty()) {
                    empty_view.show()
                    smartRefreshLayout.hide()
                } else {
                    empty_view.hide()
                    smartRefreshLayout.show()
                    smartRefreshLayout.setEnableLoadMore(true)
                }
                adapter.setData(it?.billDetail)
            } else {
                val list = ArrayList<Any>()
                list.clear()
                if (collection.isNullOrEmpty()) {
                    // An empty later page stops load-more and appends one element that is not a
                    // BillResponse. Example: 10 rows, then an empty page 2, gives 11 items, and
                    // index 10 renders as the footer.
                    smartRefreshLayout.setEnableLoadMore(false)
                    list.add(listOf(""))
                } else {
                    // The non-empty check above guarantees billDetail is present here.
                    list.addAll(it?.billDetail!!)
                }
                adapter.addData(list)
            }
        }, onError = {
            if (page != 1) {
                // Stepping back means the next load-more asks for the same page again instead of
                // skipping it.
                page--

                smartRefreshLayout.finishLoadMore(false)
            }
        }, showLoading = loading)
    }


    /**
     * Built when the activity is constructed, so it already exists when initAdapter runs from
     * initView.
     */
    private val adapter = object : BaseAdapter<Any>() {
        override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, any: Any) {


            // Footer rows bind nothing; every row marked as data must be a BillResponse for the
            // cast below.
            if(holder.itemViewType == ITEM_YES_DATA){
                val item = any as BillResponse
                holder.itemView.click {
                    // Type "8" opens the withdrawal details screen with the withdraw type; every
                    // other type opens BillDetailActivity flagged as coming from the collection
                    // list.
                    if (item?.type == "8") {
                        var intent = Intent(context, WfmWithdrawalDetails::class.java)
                        intent.putExtra("type", item?.type)
                        intent.putExtra("tradeNo", item?.tradeNo)
                        intent.putExtra("withdrawType", item?.withDrawType)
                        startActivity(intent)
                    } else {
                        var intent = Intent(context, BillDetailActivity::class.java)
                        intent.putExtra("type", item?.type)
                        intent.putExtra("tradeNo", item?.tradeNo)
                        intent.putExtra("fromCollection", true)
                        startActivity(intent)
                    }
                }

                var tvName = holder.getView<TextView>(R.id.tv_name)
                var tvTime = holder.getView<TextView>(R.id.tv_time)
                var tvMoney = holder.getView<TextView>(R.id.tv_money)
                var tv_status = holder.getView<TextView>(R.id.tv_status)
                var tv_togndao = holder.getView<TextView>(R.id.tv_togndao)
                var layout = holder.getView<LinearLayout>(R.id.layout_icon)
                // The title is built in layers, and later steps win: first by type, then by
                // tradeSrc, then by tradeCategory. Example: type "1" with tradeSrc "WMALL" and
                // tradeCategory "3" ends as "付款-" plus tradeSubject.
                var tName = when (item?.type) {
                    "1" -> {
                        getTypeName(item)
                    }
                    "2" -> {

                        "付款-" + getPayToolName(item?.payTool ?: "") + ":" + (item?.shopName ?: "")

                    }
                    "3" -> {
                        "交易退款"
                    }
                    "4" -> {
                        "提现-提现到" + (item?.bankName)
                    }
                    "5" -> {
                        "转入-活动钱包"
                    }
                    "7" -> {
                        "积分返回手续费"
                    }
                    "8" -> {
                        "提现到账"
                    }
                    "9" -> {
                        "资金结算"
                    }
                    else -> {
                        ""
                    }
                }
                // Known sources replace the type-based title; FRIENDPAY names the shop for
                // payments (type "2") and the payer otherwise.
                when (item?.tradeSrc) {

                    "WMALL" -> {
                        tName = "购物"
                    }
                    "REDPACKET" -> {
                        tName = "新闪红包-" + item?.destName
                    }
                    "FRIENDPAY"->{
                        if(item?.type=="2"){
                            tName = "好友收款-来自" + item?.shopName
                        }else{
                            tName = "好友收款-来自" + item?.payerName
                        }

                    }
                }


                // Categories "3" and "4" override every earlier title.
                if(item?.tradeCategory=="3"||item?.tradeCategory =="4"){
                    tName = "付款-" + item?.tradeSubject
                }

                tvName?.text = tName
                // Rows are recycled, so the icon container is emptied and the channel label hidden
                // before this item fills them.
                layout?.removeAllViews()
                tv_togndao?.hide()
                if(item?.type=="8"){
                    // One inflated icon view per payWayType; an unknown code returns -1, so the
                    // view is still added but no image is set on it.
                    item?.payWayTypes?.forEach {
                        var view = context.inflate(R.layout.view_tx_bill_paywaytype)
                        var image = view.findViewById<View>(R.id.view_icon) as ImageView
                        if (getTradeTypeIcon(it?.payWayType) != -1) image.setImageResource(
                            getTradeTypeIcon(
                                it?.payWayType
                            )
                        )
                        layout?.addView(view)
                    }

                }else{
                    // Other types show a channel label only when getTradeTypeName knows the code.
                    if(getTradeTypeName(item?.tradeType).isNotBlank()){

                        tv_togndao?.show()
                        tv_togndao?.text = getTradeTypeName(item?.tradeType)

                    }
                }


                // "+" for types "1" and "7", "-" otherwise, and no sign for "8" and "9". Example:
                // type "2" with tradeAmount "12.00" shows "-12.00".
                var symbol = when (item?.type) {
                    "1", "7" -> {
                        "+"
                    }
                    else -> {
                        "-"
                    }
                }

                if (item?.type == "8" || item?.type=="9") {
                    symbol = ""
                }

                tvMoney?.text = "$symbol${item?.tradeAmount}"
                symbol.let {
                    // The colour follows the type alone: red for the credit types "1" and "7",
                    // dark for the rest.
                    when (item?.type) {
                        "1", "7" -> {
                            tvMoney?.textColor = takeColor(R.color.cE20000)
                        }
                        else -> {
                            tvMoney?.textColor = takeColor(R.color.c1A1A1A)
                        }
                    }
                }
                //显示交易时间
                tvTime?.text = item?.tradeDate
                // The status colour and text are reset on every bind so a recycled row doesn't
                // keep the previous item's status.
                tv_status?.textColor = takeColor(R.color.c404040)
                tv_status?.text = ""
                when (item?.type) {
                    "1" -> {
                        when (item?.tradeStatus) {
                            "S" -> {
                                // A refund note appears only when refundedAmount is present and
                                // parses to a positive number, formatted by
                                // AmountUtil.changeTwoDecimals.
                                if (item?.refundedAmount.isNullOrEmpty() == false) {
                                    var refundedAmount =
                                        NumberUtils.convertToDouble(item?.refundedAmount)
                                    if (refundedAmount > 0) {
                                        tv_status?.text =
                                            "已退款" + AmountUtil.changeTwoDecimals(item?.refundedAmount)
                                    }
                                }
                            }

                            "I" -> {
                                // A pending trade shows respMsg only when it equals "已取消",
                                // otherwise "处理中", in red.
                                tv_status?.text =  if(item.respMsg=="已取消") item.respMsg else "处理中"
                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                            "F" -> {
                                tv_status?.text = "交易失败"
                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                        }
                    }
                    "3" -> {
                        // Type "3" always shows the server's tradeStatusDesc; the status only
                        // picks red for "F" or grey for "I".
                        when (item?.tradeStatus) {
                            "F" -> {

                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                            "I" -> {

                                tv_status?.textColor = takeColor(R.color.c404040)
                            }
                        }
                        tv_status?.text = item?.tradeStatusDesc
                    }
                    "8" -> {

                        // Only "I" changes the colour for type "8"; any other status keeps the
                        // colour reset above.
                        when (item?.tradeStatus) {
                            "I" -> {
                                tv_status?.textColor = takeColor(R.color.c999999)
                            }
                        }
                        tv_status?.text = item?.tradeStatusDesc
                    }
                    "9" -> {
                        // Type "9" shows tradeStatusDesc, in red for "F" and light grey for "I".
                        tv_status?.text = item?.tradeStatusDesc
                        when (item?.tradeStatus) {
                            "F" -> {
                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                            "I" -> {
                                tv_status?.textColor = takeColor(R.color.c999999)
                            }

                        }
                    }

                    else -> {
                        // Types with no case of their own show text only for "I" and "F"; "S"
                        // leaves the status blank.
                        when (item?.tradeStatus) {
                            "I" -> {

                                tv_status?.text = if(item.respMsg=="已取消") item.respMsg else "处理中"
                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                            "F" -> {

                                tv_status?.text = "失败"
                                tv_status?.textColor = takeColor(R.color.cE20000)
                            }
                        }
                    }
                }

            }
        }

        override fun getLayoutId(viewType: Int): Int {
            // The view type from getItemViewType picks a bill row layout or the no-more-data
            // footer.
            return if (viewType == ITEM_YES_DATA) {
                R.layout.item_tx_account_balance
            } else {
                R.layout.view_no_more_data
            }
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun getItemViewType(position: Int): Int {
            // Only the last row can be the footer: the placeholder that an empty later page added,
            // which stays until a filter's first page replaces the rows; every other row binds as a
            // BillResponse.
            return if (itemCount - 1 == position && list[position] !is BillResponse) {
                ITEM_NO_MORE_DATA
            } else {
                ITEM_YES_DATA
            }
        }
    }


    /**
     * Maps payTool codes "1" to "3" to the scan or agreement payment name; any other code,
     * including "", gives "".
     */
    internal fun getPayToolName(payTool: String): String {

        return when (payTool) {
            "1" -> "主扫"
            "2" -> "被扫"
            "3" -> "协议支付"
            else -> {
                ""
            }
        }
    }

    /**
     * Returns -1 for codes with no icon, and the caller checks for it before calling
     * setImageResource.
     */
    internal fun getTradeTypeIcon(tradeType: String?): Int {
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
     * Code "0" reads the app name from resources and the other known codes are fixed names;
     * unknown or null codes give "", which keeps the channel label hidden.
     */
    internal fun getTradeTypeName(tradeType: String?): String {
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
     * Used for type "1" rows. tradeSrc picks the base name, and categories "3", "4", "6" and "7"
     * replace it with "充值缴费". The bind step then overrides "3" and "4" again, so "充值缴费" is only
     * seen for "6" and "7", and only when tradeSrc doesn't override it first.
     */
    internal fun getTypeName(item: BillResponse): String {
        var typeName = if (item.tradeSrc == "REDPACKET") {
            "红包"
        } else if (item.tradeSrc == "TRANSFERA") {
            "新闪转账"
        } else {
            "交易收款"
        }

        if (item.tradeCategory == "3" ||
            item.tradeCategory == "4"||
            item.tradeCategory == "7"||
            item.tradeCategory == "6") {
            typeName = "充值缴费"
        }

        return typeName
    }

    companion object {
        /**
         * Two distinct view-type values that getItemViewType returns and that getLayoutId and the
         * bind method compare against.
         */
        const val ITEM_NO_MORE_DATA = 11
        const val ITEM_YES_DATA = 22
    }



}
