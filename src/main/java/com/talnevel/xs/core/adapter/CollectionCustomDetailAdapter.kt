/*
 * Feeds a RecyclerView with one summary header followed by one row per BillResponse. setData,
 * appendData and clearData replace or extend the shared list and header state, then call
 * notifyDataSetChanged, so every bind re-reads those fields. onCreateViewHolder inflates a header
 * or body layout by view type, and onBindViewHolder fills the header from headBean and each body
 * row from datas, shifted by one because the header holds position 0. Tapping a row starts a
 * detail screen for result, so the context passed in must be an Activity.
 */
package com.talnevel.xs.core.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.CollectionHeadBean
import com.talnevel.xs.core.ui.bill.BillDetailActivity
import com.talnevel.xs.core.ui.withdraw.WfmWithdrawalDetails
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.takeColor
import com.zd.wfm.R

/**
 * context is cast to Activity when a row is tapped, and is also used for colors and the app_xs
 * string resource.
 */
class CollectionCustomDetailAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * True when the list is empty after setData or appendData; the header then hides its summary
     * block and shows emptyView instead. clearData forces it to false.
     */
    private var headShowEmpty = false
    companion object {
        /**
         * Only position 0 returns TYPE_HEAD, and every other position returns TYPE_BODY.
         */
        const val TYPE_HEAD = 8
        const val TYPE_BODY = 9
    }

    /**
     * Null until setData or clearData runs; while it is null, getItemCount reports zero rows even
     * if datas holds items.
     */
    private var headBean: CollectionHeadBean? = null
    private var datas = mutableListOf<BillResponse>()
    /**
     * Only the value "balance_type" shows the settled and unsettled block in the header; any other
     * value, including null, hides it.
     */
    private var detailType: String? = null

    /**
     * Header plus one row per item: for example, 5 bills give 6 rows at positions 0 to 5.
     */
    override fun getItemCount() = if (headBean != null) datas.size+1 else 0

    override fun getItemViewType(position: Int): Int {
        return when(position){
            0 -> TYPE_HEAD
            else -> TYPE_BODY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            TYPE_HEAD -> {
                val viewHolder = holder as HeaderViewHolder
                // headTime is always hidden for this list. Missing counts fall back to "0" and a
                // missing draw fee to "0.00"; amounts go through AmountUtil.formatAmountWithComma.
                viewHolder.headTime.hide()
                viewHolder.headMoney.text = "¥"+AmountUtil.formatAmountWithComma(headBean?.payeeAmount)
                viewHolder.headBi.text = "收款 (" + (headBean?.payeeTotal ?: "0") + "笔)"
                viewHolder.headMoney2.text = "¥"+AmountUtil.formatAmountWithComma(headBean?.refundAmount)
                viewHolder.headBi2.text = "退款 (" + (headBean?.refundCount ?: "0") + "笔)"
                viewHolder.headMoney3.text = "提现 ¥" + AmountUtil.formatAmountWithComma(headBean?.drawTotalAmount)
                viewHolder.headBi3.text = "记录 " + (headBean?.drawTotalCount ?: "0") + "笔"
                viewHolder.headShouXuFee3.text = "手续费 ¥" + (headBean?.drawFee ?: "0.00")
                viewHolder.notStlAmount.text = "¥"+AmountUtil.formatAmountWithComma(headBean?.noSettleTotalAmount)
                viewHolder.notStlCount.text = (headBean?.noSettleTotalCount ?: "0")+"笔"
                viewHolder.stlAmount.text = "¥"+AmountUtil.formatAmountWithComma(headBean?.settleTotalAmount)
                viewHolder.stlCount.text = (headBean?.settleTotalCount ?: "0")+"笔"

                // Each section shows only when its count is non-blank and not the exact string
                // "0". Because this is a string compare, a value such as "00" or "0.0" still shows
                // the section.
                if (!headBean?.payeeTotal.isNullOrBlank()) {
                    if("0" != headBean?.payeeTotal){
                        viewHolder.rlCollection.show()
                    } else {
                        viewHolder.rlCollection.hide()
                    }
                } else {
                    viewHolder.rlCollection.hide()
                }
                if (!headBean?.refundCount.isNullOrBlank()) {
                    if("0" != headBean?.refundCount){
                        viewHolder.headRefundLayout.show()
                    } else {
                        viewHolder.headRefundLayout.hide()
                    }
                } else {
                    viewHolder.headRefundLayout.hide()
                }

                if (!headBean?.drawTotalCount.isNullOrBlank()) {
                    if("0" != headBean?.drawTotalCount){
                        viewHolder.rlWithdraw.show()
                    } else {
                        viewHolder.rlWithdraw.hide()
                    }
                } else {
                    viewHolder.rlWithdraw.hide()
                }
                if (!headBean?.drawTotalCount.isNullOrBlank()) {
                    if("0" != headBean?.drawTotalCount){
                        viewHolder.rlWithdraw.show()
                    } else {
                        viewHolder.rlWithdraw.hide()
                    }
                } else {
                    viewHolder.rlWithdraw.hide()
                }

                // The settle summary block is shown only for the balance_type detail passed to
                // setData.
                when(detailType){
                    "balance_type" -> {
                        viewHolder.llStlBg.show()
                    }
                    else -> {
                        viewHolder.llStlBg.hide()
                    }
                }

                // When the list is empty, the empty view takes the fully rounded background.
                // Otherwise the summary block gets top-only corners so it joins the body rows
                // below it, the last of which gets bottom-only corners.
                if (headShowEmpty) {
                    viewHolder.headBiLayout.hide()
                    viewHolder.emptyView.show()
                    viewHolder.emptyView.setBackgroundResource(R.drawable.corners_8_bg)
                } else {
                    viewHolder.headBiLayout.show()
                    viewHolder.headBiLayout.setBackgroundResource(R.drawable.corners_8_top_white_bg)
                    viewHolder.emptyView.hide()
                }
            }
            TYPE_BODY -> {
                val viewHolder = holder as BodyViewHolder
                // bodyStatus is hidden here, and its text and color are reset further down,
                // because recycled holders may carry state from an earlier row. Each type branch
                // shows it again only for the statuses it handles.
                viewHolder.bodyStatus.hide()
                // datas items sit at positions 1 to datas.size, so position == datas.size is the
                // last row. It gets bottom-rounded corners and no divider; other rows get plain
                // white and a divider.
                if (position == datas.size){
                    viewHolder.bodyRootLayout.setBackgroundResource(R.drawable.corners_8_bottom_white_bg)
                    viewHolder.bodyLine.hide()
                } else {
                    // Opaque white in ARGB; toInt is needed because the hex literal is a Long.
                    viewHolder.bodyRootLayout.setBackgroundColor(0xffffffff.toInt())
                    viewHolder.bodyLine.show()
                }

                // Offset by one for the header: position 1 reads datas[0].
                val response = datas[position-1]
                // The lambda captures this row's response. Type "8" opens WfmWithdrawalDetails
                // with tradeNo and withdrawType; every other type opens BillDetailActivity with
                // type, tradeNo and fromCollection set to true. Both branches use request code
                // 168, so the host Activity gets results from either screen under one code.
                viewHolder.bodyRootLayout.click {
                    val intent: Intent
                    if (response.type.equals("8")) {
                        intent = Intent(context, WfmWithdrawalDetails::class.java)
                        intent.putExtra("tradeNo", response.tradeNo)
                        intent.putExtra("withdrawType", response.withDrawType)
                        (context as Activity).startActivityForResult(intent, 168)
                    } else {
                        intent = Intent(context, BillDetailActivity::class.java)
                        intent.putExtra("type", response.type)
                        intent.putExtra("tradeNo", response.tradeNo)
                        intent.putExtra("fromCollection", true)
                        (context as Activity).startActivityForResult(intent, 168)
                    }
                }
                // The title is picked by type first. tradeSrc below may overwrite it, and a
                // tradeCategory of "3" or "4" overrides both. Types not listed, such as "6", give
                // an empty title.
                var name = when(response.type){
                    "1" -> {
                        getTypeName(response)
                    }
                    "2" -> {
                        "付款-" + getPayToolName(response.payTool ?: "") + ":" + (response.shopName ?: "")
                    }
                    "3" -> {
                        "交易退款"
                    }
                    "4" -> {
                        "提现-提现到${response.bankName}"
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
                    else -> ""
                }
                // FRIENDPAY titles use shopName for outgoing type "2" rows and payerName
                // otherwise; REDPACKET appends destName; WMALL replaces the title outright. Other
                // sources keep the type-based title.
                when(response.tradeSrc){
                    // 好友收款
                    "FRIENDPAY" -> {
                        if (response.type == "2") {
                            name = "好友收款-来自" + response.shopName
                        } else {
                            // 收款的订单付款人信息要展示payerName
                            name = "好友收款-来自" + response.payerName
                        }
                    }
                    "REDPACKET" -> name = "新闪红包-" + response.destName
                    "WMALL" -> name = "购物"
                }
                // Last step of the title order. For example, type "1" with tradeSrc "WMALL" and
                // tradeCategory "3" ends as the payment prefix plus tradeSubject, not the WMALL
                // title.
                val text = if (response.tradeCategory.equals("3") || response.tradeCategory.equals("4")) "付款-" + response.tradeSubject else name
                viewHolder.bodyName.text = text
                // An unknown or null tradeType gives an empty label, which hides the pay-type
                // view.
                val payTypeStr = getTradeTypeName(response.tradeType)
                viewHolder.bodyPayType.text = payTypeStr
                if (payTypeStr.isEmpty()){
                    viewHolder.bodyPayType.hide()
                } else {
                    viewHolder.bodyPayType.show()
                }
                // Types "1" and "7" are credits and get "+" and red text. Types "8" and "9" show
                // the bare amount with no sign, and every other type gets a "-" prefix. For
                // example, type "3" with tradeAmount "12.50" shows "-12.50".
                val operator = if (response.type.equals("1") || response.type.equals("7")) "+" else "-"
                var money = if (response.type.equals("8") || response.type.equals("9")) ""+ response.tradeAmount else "$operator${response.tradeAmount}"
                viewHolder.bodyMoney.text = money
                if (response.type.equals("1") || response.type.equals("7")){
                    // 收款或者积分返回手续费
                    viewHolder.bodyMoney.setTextColor(context.takeColor(R.color.cE20000))
                } else {
                    viewHolder.bodyMoney.setTextColor(context.takeColor(R.color.c404040))
                }
                viewHolder.bodyTime.text = response.tradeDate
                // Color and text are reset to defaults before the per-type branches, so a recycled
                // holder does not keep a red or grey status from an earlier row.
                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.c404040))
                viewHolder.bodyStatus.text = ""
                val cancelTip = "已取消"
                // Types "1" and the fallback branch build their own status text; "3", "8" and "9"
                // display the server's tradeStatusDesc. Which statuses make the view visible
                // differs for each type.
                when(response.type){
                    "1" -> {
                        when (response.tradeStatus){
                            "S" -> {
                                viewHolder.bodyStatus.show()
                                // For a successful collection the view is shown, but text is set
                                // only when refundedAmount parses to a positive number. For
                                // example, "0.00" leaves it visible with empty text, while "5"
                                // shows the refund label plus AmountUtil.changeTwoDecimals("5").
                                if (!response.refundedAmount.isNullOrEmpty()) {
                                    // 如果有退款金额展示退款
                                    val refund = NumberUtils.convertToDouble(response.refundedAmount)
                                    // 有退款
                                    if (refund.toDouble() > 0.0) {
                                        val bodyRefundAmount = AmountUtil.changeTwoDecimals(response.refundedAmount)
                                        viewHolder.bodyStatus.text = "已退款${bodyRefundAmount}"
                                    }
                                }
                            }
                            "I" -> {
                                viewHolder.bodyStatus.show()
                                var tip = "处理中"
                                // The cancel tip replaces the processing text only when respMsg
                                // equals that exact literal.
                                if (response.respMsg == cancelTip) {
                                    tip = cancelTip
                                }
                                viewHolder.bodyStatus.text = tip
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                            "F" -> {
                                viewHolder.bodyStatus.show()
                                viewHolder.bodyStatus.text = "交易失败"
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                        }
                    }
                    "3" -> {
                        // Refund rows show for "F" in red and for "I" in the default color. For
                        // "S" or any other status, the text is still set from tradeStatusDesc, but
                        // the view stays hidden from the hide() at the top.
                        when (response.tradeStatus){
                            "F" -> {
                                viewHolder.bodyStatus.show()
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                            "I" -> {
                                viewHolder.bodyStatus.show()
                            }
                        }
                        viewHolder.bodyStatus.text = response.tradeStatusDesc
                    }
                    "8" -> {
                        // Rows of type "8" show for "S" in the default color and for "I" in grey.
                        // For "F" or others, the text is set but the view stays hidden.
                        when (response.tradeStatus){
                            "S" -> {
                                viewHolder.bodyStatus.show()
                            }
                            "I" -> {
                                viewHolder.bodyStatus.show()
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.c999999))
                            }
                        }
                        viewHolder.bodyStatus.text = response.tradeStatusDesc
                    }
                    "9" -> {
                        // Type "9" always shows its status; only "F" (red) and "I" (grey) change
                        // the default color.
                        viewHolder.bodyStatus.show()
                        viewHolder.bodyStatus.text = response.tradeStatusDesc
                        when (response.tradeStatus){
                            "F" -> {
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                            "I" -> {
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.c999999))
                            }
                        }
                    }
                    else -> {
                        // Other types show a status only for "I" and "F", so successful rows keep
                        // the status hidden.
                        when(response.tradeStatus){
                            "I" -> {
                                viewHolder.bodyStatus.show()
                                var tip = "处理中"
                                if (response.respMsg == cancelTip) {
                                    tip = cancelTip
                                }
                                viewHolder.bodyStatus.text = tip
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                            "F" -> {
                                viewHolder.bodyStatus.show()
                                viewHolder.bodyStatus.text = "交易失败"
                                viewHolder.bodyStatus.setTextColor(context.takeColor(R.color.cE20000))
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the view itself. Any view type
     * other than the two constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_HEAD -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_money_head, parent, false)
                HeaderViewHolder(v)
            }
            TYPE_BODY -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_money_body, parent, false)
                BodyViewHolder(v)
            }
            else -> throw NullPointerException()
        }
    }

    /**
     * Replaces all rows and the header in one step; type is kept for the header's balance_type
     * check. An empty list with a header gives a single header row showing the empty view.
     */
    fun setData(data: List<BillResponse>, chb: CollectionHeadBean,type: String?) {
        datas.clear()
        datas.addAll(data)
        headBean = chb
        detailType = type
        headShowEmpty = datas.size == 0
        notifyDataSetChanged()
    }

    /**
     * Adds items to the end and keeps headBean and detailType. If headBean has never been set, the
     * rows stay invisible because getItemCount is still zero. The full notifyDataSetChanged
     * rebinds every row, which also moves the bottom-corner style from the old last row to the new
     * one.
     */
    fun appendData(data: List<BillResponse>) {
        datas.addAll(data)
        headShowEmpty = datas.size == 0
        notifyDataSetChanged()
    }

    /**
     * Drops all rows and rebuilds headBean from only these three values. headShowEmpty is forced
     * false, so the header shows its summary block rather than the empty view even with no rows.
     */
    fun clearData(payeeAmount: String?, payeeTotal: String?, tradeFee: String?) {
        datas.clear()
        headBean = CollectionHeadBean(
            payeeAmount,
            payeeTotal,
            tradeFee
        )
        headShowEmpty = false
        notifyDataSetChanged()
    }

    /**
     * Counts bills only, without the header row.
     */
    fun getDataSize(): Int {
        return datas.size
    }

    /**
     * Looks up the row views once per inflated view, so later binds reuse them.
     */
    inner class BodyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bodyName: TextView = itemView.findViewById(R.id.bodyName)
        var bodyPayType: TextView = itemView.findViewById(R.id.bodyPayType)
        var bodyMoney: TextView = itemView.findViewById(R.id.bodyMoney)
        var bodyTime: TextView = itemView.findViewById(R.id.bodyTime)
        var bodyStatus: TextView = itemView.findViewById(R.id.bodyStatus)
        var bodyRootLayout: RelativeLayout = itemView.findViewById(R.id.bodyRootLayout)
        var bodyLine: View = itemView.findViewById(R.id.bodyLine)
    }

    /**
     * Grouped by header section: collection, refund (suffix 2), withdrawal (suffix 3) and the
     * settle block.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rlCollection: RelativeLayout = itemView.findViewById(R.id.rlCollection)
        var headTime: TextView = itemView.findViewById(R.id.headTime)
        var headMoney: TextView = itemView.findViewById(R.id.headMoney)
        var headBi: TextView = itemView.findViewById(R.id.headBi)
        var headShouXuFee: TextView = itemView.findViewById(R.id.headShouXuFee)
        var headRootLayout: LinearLayout = itemView.findViewById(R.id.headRootLayout)
        var headBiLayout: LinearLayout = itemView.findViewById(R.id.headBiLayout)
        var emptyView: LinearLayout = itemView.findViewById(R.id.emptyView)

        var headMoney2: TextView = itemView.findViewById(R.id.headMoney2)
        var headBi2: TextView = itemView.findViewById(R.id.headBi2)
        var headShouXuFee2: TextView = itemView.findViewById(R.id.headShouXuFee2)
        var headRefundLayout: RelativeLayout = itemView.findViewById(R.id.headRefundLayout)

        var headMoney3: TextView = itemView.findViewById(R.id.headMoney3)
        var headBi3: TextView = itemView.findViewById(R.id.headBi3)
        var headShouXuFee3: TextView = itemView.findViewById(R.id.headShouXuFee3)
        var rlWithdraw: RelativeLayout = itemView.findViewById(R.id.rlWithdraw)

        var notStlAmount: TextView = itemView.findViewById(R.id.tvNotStlAmount)
        var notStlCount: TextView = itemView.findViewById(R.id.tvNotStlCount)
        var stlAmount: TextView = itemView.findViewById(R.id.tvStlAmount)
        var stlCount: TextView = itemView.findViewById(R.id.tvStlCount)
        var llStlBg: LinearLayout = itemView.findViewById(R.id.llStlBg)
        var llNotStl: LinearLayout = itemView.findViewById(R.id.llNotStl)
        var llStl: LinearLayout = itemView.findViewById(R.id.llStl)
    }

    /**
     * Code "0" takes its label from the app_xs string resource. Codes not listed, such as "5" or
     * "6", return empty, which hides the label at bind time.
     */
    private fun getTradeTypeName(data: String?): String{
        return when(data){
            "0" -> "${context.resources.getString(R.string.app_xs)}"
            "1" -> "微信"
            "2" -> "支付宝"
            "3" -> "银联二维码"
            "4" ->"刷卡"
            "7" -> "新闪付"
            else -> ""
        }
    }

    /**
     * tradeSrc picks a base title, then a tradeCategory of "3", "4", "6" or "7" replaces it with
     * the top-up title whatever the source. For categories "3" and "4", the bind step overrides
     * the result again with the tradeSubject text.
     */
    private fun getTypeName(item: BillResponse): String{
        return when {
            item.tradeSrc == "REDPACKET" -> {
                "红包"
            }
            item.tradeSrc == "TRANSFERA" -> {
                "新闪转账"
            }
            else -> {
                "交易收款"
            }
        }.let {
            if (item.tradeCategory.equals("3") || item.tradeCategory.equals("4") || item.tradeCategory
                    .equals("7") || item.tradeCategory.equals("6")
            ){
                "充值缴费"
            } else {
                it
            }
        }
    }

    /**
     * Used in type "2" titles. A null payTool is passed as empty and, like any unknown code, gives
     * an empty name, leaving only the prefix and the colon before the shop name.
     */
    private fun getPayToolName(data: String): String {
        return when(data){
            "1" -> "主扫"
            "2" -> "被扫"
            "3" -> "协议支付"
            else -> ""
        }
    }

}
