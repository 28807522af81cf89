/*
 * Turns a list of bill records and a set of per-month summaries into one flat RecyclerView list,
 * where a summary card row is placed before the first record of each month. setData rebuilds the
 * list from scratch, appendData adds a further page onto it, and clearData empties it. The
 * flattened rows are ShowItem values, and getItemViewType, onCreateViewHolder and onBindViewHolder
 * all choose between the header and body layouts from those rows. Body rows get their title, sign,
 * colour and status from several code fields, and a tap on one opens a detail screen for that
 * record.
 */
package com.talnevel.xs.core.ui.bill

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.CollectionHeadBean
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ScreenUtil
import com.zd.wfm.R

class CollectionDetailAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The two view-type values only need to differ from each other; onCreateViewHolder returns
         * a holder only for these two.
         */
        const val TYPE_HEAD = 8
        const val TYPE_BODY = 9
    }

    /**
     * Every record received so far, in arrival order. appendData reads it to find the record just
     * before each new one, including the last record of the previous page.
     */
    private val rawDatas = mutableListOf<BillResponse>()
    /**
     * The flattened rows that are actually shown. A header row carries only headItem and a body
     * row carries only dataItem.
     */
    private val datas = mutableListOf<ShowItem>()
    /**
     * Month summaries gathered from every call. It is a linked set, so lookups walk it in
     * insertion order and the first prefix match wins.
     */
    private val headsSet = mutableSetOf<CollectionHeadBean>()
    /**
     * Replaced on every setData or appendData call; onBindViewHolder shows the settlement block
     * only when it equals "balance_type".
     */
    private var detailType: String? = null

    /**
     * Any code not in the table maps to an empty string, so the "付款-" title still builds with
     * nothing after the dash.
     */
    private fun getPayToolName(payTool: String): String {
        return when (payTool) {
            "1" -> "主扫"
            "2" -> "被扫"
            "3" -> "协议支付"
            else -> ""
        }
    }

    /**
     * Code "0" is read from a string resource and the rest are literals. An empty result makes
     * onBindViewHolder hide bodyPayType.
     */
    private fun getTradeTypeName(tradeType: String?): String {
        return when (tradeType) {
            "0" -> context.resources.getString(R.string.app_xs)
            "1" -> "微信"
            "2" -> "支付宝"
            "3" -> "银联二维码"
            "7" -> "新闪付"
            else -> ""
        }
    }

    /**
     * tradeCategory "3", "4", "6" or "7" takes priority over tradeSrc. For example, a REDPACKET
     * record with category "6" still returns "充值缴费".
     */
    private fun getTypeName(item: BillResponse): String {
        val typeName = when {
            item.tradeSrc == "REDPACKET" -> "红包"
            item.tradeSrc == "TRANSFERA" -> "新闪转账"
            else -> "交易收款"
        }
        return when {
            item.tradeCategory == "3" || item.tradeCategory == "4" || item.tradeCategory == "7" || item.tradeCategory == "6" -> "充值缴费"
            else -> typeName
        }
    }

    /**
     * Adds a page without touching rows already built, then refreshes the whole list. The
     * month-break test is the same as in setData, but it compares with rawDatas so that it can
     * look back across the page boundary.
     */
    fun appendData(heads: List<CollectionHeadBean>, datas: List<BillResponse>, type: String?) {
        this.detailType = type
        // The size is taken before the new records are added, so indexNum + index is each new
        // record's absolute position in rawDatas.
        val indexNum = this.rawDatas.size
        this.rawDatas.addAll(datas)
        // Headers from earlier pages stay in the set, so a new record can still match a month that
        // was supplied earlier.
        heads.forEach { headsSet.add(it) }
        datas.forEachIndexed { index, item ->
            val position = indexNum + index
            val showSign = if (item.tradeDate.isNullOrEmpty()) {
                ""
            } else {
                item.tradeDate
            }
            var needAddHead = true
            // Position 0 has no predecessor, so it always tries to get a header. Every later
            // record gets one only if both its date and the previous date split into at least two
            // "-" parts and those parts differ.
            if (position >= 1) {
                val ss = showSign.split("-")
                if (ss.size >= 2) {
                    val tradeYear = ss[0]
                    val tradeMonth = ss[1]
                    val showSign2 = if (this.rawDatas[position - 1].tradeDate.isNullOrEmpty()) {
                        ""
                    } else {
                        this.rawDatas[position - 1].tradeDate!!
                    }
                    val ss2 = showSign2.split("-")
                    if (ss2.size >= 2) {
                        val lastTradeYear = ss2[0]
                        val lastTradeMonth = ss2[1]
                        if (tradeYear == lastTradeYear && tradeMonth == lastTradeMonth) {
                            needAddHead = false //分页的情况,前一页的数据最后一条与当前页数据的第一条属于同月,添加时需要去掉head
                        }
                    } else {
                        // If the previous date has no "-" at all, it splits into one part, so the
                        // month cannot be compared and no header is added.
                        needAddHead = false
                    }
                } else {
                    needAddHead = false
                }
            }
            if (needAddHead) {
                // The header is chosen by prefix, so its tradeMonthDate must be the leading part
                // of the record's tradeDate. If no header matches, the record is added with no
                // card above it.
                for (head in headsSet) {
                    if (head.tradeMonthDate != null && showSign.startsWith(head.tradeMonthDate!!)) {
                        this.datas.add(ShowItem(head, null))
                        break
                    }
                }
            }
            this.datas.add(ShowItem(null, item))
        }
        notifyDataSetChanged()
    }

    /**
     * Clears all three collections so that a later appendData starts again at position 0.
     */
    fun clearData() {
        this.rawDatas.clear()
        this.headsSet.clear()
        this.datas.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts header rows as well as records, so it equals getItemCount and not the number of
     * bills.
     */
    fun getDataSize(): Int {
        return this.datas.size
    }

    override fun getItemCount(): Int {
        return this.datas.size
    }

    /**
     * A row counts as a header only when headItem is non-null. Rows built here never carry both
     * fields.
     */
    override fun getItemViewType(position: Int): Int {
        return if (datas[position].headItem != null) TYPE_HEAD else TYPE_BODY
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (getItemViewType(i) == TYPE_HEAD) {
            val item = datas[i]
            // The cast is correct only because onCreateViewHolder makes a HeaderViewHolder for
            // TYPE_HEAD.
            val myHolder = holder as HeaderViewHolder
            myHolder.headTime.show()
            myHolder.headTime.text = item.headItem?.tradeMonthDate
            myHolder.headMoney.text = "¥${AmountUtil.formatAmountWithComma(item.headItem?.payeeAmount)}"
            // A missing count falls back to "0" in the label, and the matching section is then
            // hidden below.
            myHolder.headBi.text = "收款 (${item.headItem?.payeeTotal ?: "0"}笔)"
            myHolder.headMoney2.text = "¥${AmountUtil.formatAmountWithComma(item.headItem?.refundAmount)}"
            myHolder.headBi2.text = "退款 (${item.headItem?.refundCount ?: "0"}笔)"
            myHolder.headMoney3.text = "提现 ¥${AmountUtil.formatAmountWithComma(item.headItem?.drawTotalAmount)}"
            myHolder.headBi3.text = "记录 ${item.headItem?.drawTotalCount ?: "0"}笔"
            myHolder.headShouXuFee3.text = "手续费 ¥${item.headItem?.drawFee ?: "0.00"}"

            myHolder.notStlAmount.text = "¥${AmountUtil.formatAmountWithComma(item.headItem?.noSettleTotalAmount)}"
            myHolder.notStlCount.text = "${item.headItem?.noSettleTotalCount ?: "0"}笔"
            myHolder.stlAmount.text = "¥${AmountUtil.formatAmountWithComma(item.headItem?.settleTotalAmount)}"
            myHolder.stlCount.text = "${item.headItem?.settleTotalCount ?: "0"}笔"

            // A section is hidden when its count is blank or exactly "0". A count like "00" would
            // still show it.
            if (item.headItem?.payeeTotal.isNullOrBlank() || item.headItem?.payeeTotal == "0") {
                myHolder.rlCollection.hide()
            } else {
                myHolder.rlCollection.show()
            }

            if (item.headItem?.refundCount.isNullOrBlank() || item.headItem?.refundCount == "0") {
                myHolder.headRefundLayout.hide()
            } else {
                myHolder.headRefundLayout.show()
            }
            if (item.headItem?.drawTotalCount.isNullOrBlank() || item.headItem?.drawTotalCount == "0") {
                myHolder.rlWithdraw.hide()
            } else {
                myHolder.rlWithdraw.show()
            }
            if (this.detailType == "balance_type") {
                myHolder.llStlBg.show()
            } else {
                myHolder.llStlBg.hide()
            }
            // Visibility and background are set again on each bind because holders are recycled
            // between header positions.
            myHolder.headBiLayout.show()
            myHolder.headBiLayout.setBackgroundResource(R.drawable.corners_8_top_white_bg)
            myHolder.emptyView.hide()
            // Only the very first row sits flush at the top; every later header gets a 12dp top
            // gap to separate it from the card above.
            if (i == 0) {
                myHolder.headRootLayout.setPadding(0, 0, 0, 0)
            } else {
                myHolder.headRootLayout.setPadding(0, ScreenUtil.dip2px(context, 12f), 0, 0)
            }
        } else if (getItemViewType(i) == TYPE_BODY) {
            val item = datas[i]
            val data = item.dataItem
            val myHolder = holder as BodyViewHolder
            myHolder.bodyStatus.hide()
            // A new click listener is set on each bind, so it always refers to the record
            // currently at this position. The adapter's context must be an Activity for the cast
            // below to work.
            myHolder.bodyRootLayout.click {
                if (data?.type == "8") {//跳转提现
                    val intent = Intent(context, WfmWithdrawalDetails::class.java)
                    intent.putExtra("tradeNo", data.tradeNo)
                    intent.putExtra("withdrawType", data.withDrawType)
                    (context as Activity).startActivityForResult(intent, 168)
                } else {
                    val intent = Intent(context, BillDetailActivity::class.java)
                    intent.putExtra("type", data?.type)
                    intent.putExtra("tradeNo", data?.tradeNo)
                    intent.putExtra("fromCollection", true)
                    (context as Activity).startActivityForResult(intent, 168)
                }
            }
            // The title is built in three passes and each pass can overwrite the last one: first
            // by type, then by tradeSrc, then by tradeCategory. For example, a type "1" record
            // with tradeSrc "FRIENDPAY" and category "3" ends up as "付款-" plus tradeSubject.
            var title = when (data?.type) {
                "3" -> "交易退款"
                "9" -> "资金结算"
                "2" -> "付款-${getPayToolName(data.payTool ?: "")}:${data.shopName ?: ""}"
                "1" -> getTypeName(data)
                "5" -> "转入-活动钱包"
                "4" -> "提现-提现到${data.bankName}"
                "7" -> "积分返回手续费"
                "8" -> "提现到账"
                else -> ""
            }
            // Any tradeSrc that is not listed keeps the title from the type pass.
            title = when (data?.tradeSrc) {
                "REDPACKET" -> "新闪红包-${data.destName}"
                "FRIENDPAY" -> {
                    if (data.type == "2") {
                        "好友收款-来自${data.shopName}"
                    } else {
                        "好友收款-来自${data.payerName}"
                    }
                }
                "WMALL" -> "购物"
                else -> title
            }
            title = when {
                data?.tradeCategory == "3" -> "付款-${data.tradeSubject}"
                data?.tradeCategory == "4" -> "付款-${data.tradeSubject}"
                else -> title
            }
            myHolder.bodyName.text = title
            myHolder.bodyPayType.text = getTradeTypeName(data?.tradeType)
            // getTradeTypeName is called a second time only to decide visibility; an empty name
            // hides the label.
            if (getTradeTypeName(data?.tradeType).isEmpty()) {
                myHolder.bodyPayType.hide()
            } else {
                myHolder.bodyPayType.show()
            }
            // Types "1" and "7" get "+" and red text. Types "8" and "9" get no sign. All other
            // types get "-".
            var amountSign = if (data?.type == "1" || data?.type == "7") {
                "+"
            } else {
                "-"
            }
            amountSign = if (data?.type == "8") {//提现到账
                ""
            } else if (data?.type == "9") {  //资金结算
                ""
            } else {
                amountSign
            }
            // The amount is printed as received, with no formatting. A null record would show the
            // text "null" after the sign.
            myHolder.bodyMoney.text = amountSign + "${data?.tradeAmount}"
            if (data?.type == "1" || data?.type == "7") {
                myHolder.bodyMoney.setTextColor(context.takeColor(R.color.cE20000))
            } else {
                myHolder.bodyMoney.setTextColor(context.takeColor(R.color.c404040))
            }
            // Status is hidden, cleared and recoloured before the per-type rules run. Without
            // this, a recycled view would keep the previous row's status.
            myHolder.bodyTime.text = data?.tradeDate
            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.c404040))
            myHolder.bodyStatus.text = ""
            when (data?.type) {
                "1" -> {
                    //"收款":
                    //S 成功，I 处理中，F 失败
                    when (data.tradeStatus) {
                        "S" -> {
                            myHolder.bodyStatus.show()
                            // On a successful type "1" record the status view is shown but stays
                            // empty unless refundedAmount parses to more than zero.
                            if (!data.refundedAmount.isNullOrEmpty() && NumberUtils.convertToDouble(data.refundedAmount) > 0.0) {
                                myHolder.bodyStatus.text = "已退款" + AmountUtil.changeTwoDecimals(data.refundedAmount)
                            }
                        }
                        "I" -> {
                            myHolder.bodyStatus.show()
                            myHolder.bodyStatus.text = if (data.respMsg == "已取消") "已取消" else "处理中"
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                        }
                        "F" -> {
                            myHolder.bodyStatus.show()
                            myHolder.bodyStatus.text = "交易失败"
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                        }
                    }
                }
                "8" -> {//提现
                    // For type "8", the description text is always set, but the view is only shown
                    // for "S" or "I". With "S" the default colour is kept.
                    if (data.tradeStatus == "S") {
                        myHolder.bodyStatus.show()
                    } else if (data.tradeStatus == "I") {
                        myHolder.bodyStatus.show()
                        myHolder.bodyStatus.setTextColor(context.takeColor(R.color.c999999))
                    }
                    myHolder.bodyStatus.text = data.tradeStatusDesc
                }
                "3" -> {//退款
                    // For type "3", only "F" and "I" make the status visible. Each of them also
                    // sets its own colour.
                    if (data.tradeStatus == "F") {
                        myHolder.bodyStatus.show()
                        myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                    } else if (data.tradeStatus == "I") {
                        myHolder.bodyStatus.show()
                        myHolder.bodyStatus.setTextColor(context.takeColor(R.color.c404040))
                    }
                    myHolder.bodyStatus.text = data.tradeStatusDesc
                }
                "9" -> {//资金结算
                    // Type "9" always shows its description, and only the "F" and "I" states
                    // change the colour.
                    myHolder.bodyStatus.show()
                    myHolder.bodyStatus.text = data.tradeStatusDesc
                    when (data.tradeStatus) {
                        "F" -> {
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                        }
                        "I" -> {
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.c999999))
                        }
                    }
                }
                else -> {
                    // Types with no case of their own show a status only for "I" or "F". Other
                    // states leave the view hidden.
                    when {
                        data?.tradeStatus == "I" -> {
                            myHolder.bodyStatus.show()
                            myHolder.bodyStatus.text = if (data.respMsg == "已取消") "已取消" else "处理中"
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                        }
                        data?.tradeStatus == "F" -> {
                            myHolder.bodyStatus.show()
                            myHolder.bodyStatus.text = "失败"
                            myHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                        }
                        else -> { }
                    }
                }
            }
            // A body row gets rounded bottom corners when it ends a month group, meaning it is the
            // last row or the next row is a header. For rows H, B, B, H, B, indices 2 and 4 get
            // the rounded background.
            if (i == itemCount - 1 || (i + 1 <= itemCount - 1 && getItemViewType(i + 1) == TYPE_HEAD)) {
                myHolder.bodyRootLayout.setBackgroundResource(R.drawable.corners_8_bottom_white_bg)
            } else {
                myHolder.bodyRootLayout.setBackgroundColor(Color.WHITE)
            }
        }
    }

    /**
     * The parameter is the view type, not a position. Any value other than the two constants
     * leaves holder null, and the !! then throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder? = null
        when (i) {
            TYPE_HEAD -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_money_head, parent, false)
                holder = HeaderViewHolder(root)
            }
            TYPE_BODY -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_money_body, parent, false)
                holder = BodyViewHolder(root)
            }
        }
        return holder!!
    }

    /**
     * Rebuilds everything from the given page. Unlike appendData, it compares each record only
     * with the one before it in this same list.
     */
    fun setData(heads: List<CollectionHeadBean>, datas: List<BillResponse>, type: String?) {
        this.rawDatas.clear()
        this.rawDatas.addAll(datas)
        this.detailType = type
        this.headsSet.clear()
        heads.forEach { headsSet.add(it) }
        this.datas.clear()
        datas.forEachIndexed { index, item ->
            val tradeSign = if (item.tradeDate.isNullOrEmpty()) {
                ""
            } else {
                item.tradeDate
            }
            var needAddHead = true
            // Index 0 always tries to get a header. A later record gets one only when both dates
            // have year and month parts and they differ from the previous record's.
            if (index != 0) {
                val ss = tradeSign.split("-")
                if (ss.size >= 2) {
                    val tradeYear = ss[0]
                    val tradeMonth = ss[1]
                    // The previous record is read from the incoming list; rawDatas holds the same
                    // items at this point.
                    val lastData = datas[index - 1]
                    val showSign2 = if (lastData.tradeDate.isNullOrEmpty()) "" else datas[index - 1].tradeDate!!
                    val ss2 = showSign2.split("-")
                    if (ss2.size >= 2) {
                        val lastTradeYear = ss2[0]
                        val lastTradeMonth = ss2[1]
                        if (tradeYear == lastTradeYear && tradeMonth == lastTradeMonth) {
                            needAddHead = false
                        }
                    } else {
                        needAddHead = false
                    }
                } else {
                    needAddHead = false
                }
            }
            if (needAddHead) {
                for (head in headsSet) {
                    if (head.tradeMonthDate != null && tradeSign.startsWith(head.tradeMonthDate!!)) {
                        this.datas.add(ShowItem(head, null))
                        break
                    }
                }
            }
            this.datas.add(ShowItem(null, item))
        }
        notifyDataSetChanged()
    }


    /**
     * Exactly one field is set on every row built by this adapter, and getItemViewType relies on
     * that.
     */
    data class ShowItem(val headItem: CollectionHeadBean?, val dataItem: BillResponse?)

    /**
     * Looks up every view once in init so that binding does not search the layout again. The
     * layout must contain every id listed here, or findViewById returns null into a lateinit
     * field.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var rlCollection: RelativeLayout
        lateinit var headTime: TextView
        lateinit var headMoney: TextView
        lateinit var headBi: TextView
        lateinit var headShouXuFee: TextView
        lateinit var headRootLayout: LinearLayout
        lateinit var headBiLayout: LinearLayout
        lateinit var emptyView: LinearLayout
        lateinit var headMoney2: TextView
        lateinit var headBi2: TextView
        lateinit var headShouXuFee2: TextView
        lateinit var headRefundLayout: RelativeLayout
        lateinit var headMoney3: TextView
        lateinit var headBi3: TextView
        lateinit var headShouXuFee3: TextView
        //提现
        lateinit var rlWithdraw: RelativeLayout
        //结算统计
        lateinit var notStlAmount: TextView
        lateinit var notStlCount: TextView
        lateinit var stlAmount: TextView
        lateinit var stlCount: TextView
        lateinit var llStlBg: LinearLayout
        lateinit var llNotStl: LinearLayout
        lateinit var llStl: LinearLayout

        /**
         * The ids for the settlement fields carry a tv prefix that the property names drop.
         */
        init {
            rlCollection = itemView.findViewById(R.id.rlCollection)
            headTime = itemView.findViewById(R.id.headTime)
            headMoney = itemView.findViewById(R.id.headMoney)
            headBi = itemView.findViewById(R.id.headBi)
            headShouXuFee = itemView.findViewById(R.id.headShouXuFee)
            headRootLayout = itemView.findViewById(R.id.headRootLayout)
            headBiLayout = itemView.findViewById(R.id.headBiLayout)
            emptyView = itemView.findViewById(R.id.emptyView)
            headMoney2 = itemView.findViewById(R.id.headMoney2)
            headBi2 = itemView.findViewById(R.id.headBi2)
            headShouXuFee2 = itemView.findViewById(R.id.headShouXuFee2)
            headRefundLayout = itemView.findViewById(R.id.headRefundLayout)
            headMoney3 = itemView.findViewById(R.id.headMoney3)
            headBi3 = itemView.findViewById(R.id.headBi3)
            headShouXuFee3 = itemView.findViewById(R.id.headShouXuFee3)
            //提现
            rlWithdraw = itemView.findViewById(R.id.rlWithdraw)
            //结算统计
            notStlAmount = itemView.findViewById(R.id.tvNotStlAmount)
            notStlCount = itemView.findViewById(R.id.tvNotStlCount)
            stlAmount = itemView.findViewById(R.id.tvStlAmount)
            stlCount = itemView.findViewById(R.id.tvStlCount)
            llStlBg = itemView.findViewById(R.id.llStlBg)
            llNotStl = itemView.findViewById(R.id.llNotStl)
            llStl = itemView.findViewById(R.id.llStl)
        }
    }

    /**
     * Holds the six views of a record row. Their visibility and colour are reset on each bind in
     * onBindViewHolder.
     */
    inner class BodyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var bodyRootLayout: RelativeLayout
        lateinit var bodyName: TextView
        lateinit var bodyMoney: TextView
        lateinit var bodyPayType: TextView
        lateinit var bodyTime: TextView
        lateinit var bodyStatus: TextView

        init {
            bodyName = itemView.findViewById(R.id.bodyName)
            bodyPayType = itemView.findViewById(R.id.bodyPayType)
            bodyMoney = itemView.findViewById(R.id.bodyMoney)
            bodyTime = itemView.findViewById(R.id.bodyTime)
            bodyStatus = itemView.findViewById(R.id.bodyStatus)
            bodyRootLayout = itemView.findViewById(R.id.bodyRootLayout)
        }
    }
}
