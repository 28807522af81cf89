/*
 * Shows the detail page for one bill entry, filling a different section of the layout for each
 * kind of entry. initView creates the BillViewModel, sets the title and calls getData, which reads
 * the type and tradeNo extras and asks the view model for a BillResponse. The callback first
 * routes on the response's tradeSrc (REDPACKET by the response's own type, TRANSFERA to
 * fillZhuanzhang), and otherwise on the intent's type, to exactly one fill method. Each fill
 * method inflates its own ViewStub and then writes response fields into views looked up by id, so
 * those lookups must come after the inflate. Clicks on rows open further instances of this
 * activity with a different type and trade number, and a return from TuikuanActivity with request
 * code 999 and RESULT_OK runs getData again.
 */
package com.talnevel.xs.core.ui.bill

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.bean.OpenRefundResponse
import com.talnevel.xs.core.net.H5UrlRouter
import com.talnevel.xs.core.net.UrlEnum
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.ui.webview.CommonWebActivity
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.NumberUtils
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.utils.ext.showImage
import com.talnevel.xs.core.utils.ext.isNotBlank
import com.talnevel.xs.core.utils.ext.changeForegroundColor2
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.show
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.widget.CircleImageView
import com.zd.wfm.R
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

/**
 * Screen for a single bill; the base class inflates bindLayout's layout and calls initView, and
 * the refund flow comes back through onActivityResult.
 */
class BillDetailActivity : UenBaseActivity() {

    /**
     * Intent extra keys shared with callers and with the intents this activity builds for itself.
     */
    companion object {
        /**
         * Key of the bill kind; getData passes it to the view model and, outside the REDPACKET and
         * TRANSFERA cases, switches on it: "1" fillCollection, "2" fillPay, "3" fillTuiKuan, "4"
         * fillWithdraw, "5" fillWallet, "7" fillPoint, "9" fillFundsettle; any other value fills
         * nothing.
         */
        const val TYPE = "type"
        /**
         * Key of the trade number that getData sends to the view model; a missing extra is sent as
         * an empty string.
         */
        const val TRADE_NO = "tradeNo"

        const val FROM = "from"
        const val LIST = "list"
        const val OTHER = "other"
        /**
         * Key under which the refund-record click stores whether that record's refundStatus is
         * "S".
         */
        const val TUIKUAN_SUCC = "tuikuanSucc"
    }

    /**
     * Assigned in initView before getData runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BillViewModel
    /**
     * Adapter for the refund records list in fillCollection; it is bound there to rv_refund_record
     * and fed billResponse.refundList, one row of item_refund_record per OpenRefundResponse.
     */
    private val refundRecord = object : BaseAdapter<OpenRefundResponse>() {
        override fun onBindViewHolderImpl(
            holder: BaseViewHolder,
            position: Int,
            t: OpenRefundResponse
        ) {
            // finishTime is shown as received, with no formatting.
            holder.getView<TextView>(R.id.tv_removal_time)?.text = t.finishTime
            // The amount goes through AmountUtil.changeTwoDecimals and gets a "-¥" prefix, so
            // every record reads as money taken out.
            holder.getView<TextView>(R.id.tv_refund_amount)?.text =
                "-¥${AmountUtil.changeTwoDecimals(t.refundAmount)}"
            // Rows are recycled, so the colour is first reset to the normal c404040; without this
            // a holder last bound to an "F" record would keep red text for a record with another
            // status.
            holder.getView<TextView>(R.id.tv_refund_state)?.setTextColor(
                takeColor(
                    this@BillDetailActivity,
                    R.color.c404040
                )
            )
            // "S" and any unknown status show an empty label; "F" turns the text red
            // (color_E20000) before returning its label, and "I" returns the in-progress label in
            // the normal colour.
            holder.getView<TextView>(R.id.tv_refund_state)?.text = when (t.refundStatus) {
                "S" -> ""
                "F" -> {
                    holder.getView<TextView>(R.id.tv_refund_state)?.setTextColor(
                        takeColor(
                            this@BillDetailActivity,
                            R.color.color_E20000
                        )
                    )
                    "退款失败"
                }
                "I" -> "退款中"
                else -> ""
            }
            // Opening a record starts a new BillDetailActivity with TYPE "3", so its getData goes
            // to fillTuiKuan unless the response's tradeSrc is REDPACKET or TRANSFERA.
            holder.itemView.click {
                val intent = Intent(this@BillDetailActivity, BillDetailActivity::class.java)
                intent.putExtra(TYPE, "3")
                intent.putExtra(TRADE_NO, t.refundNo)
                // The original trade date travels under BillCollectionActivity's TRADE_DATE key,
                // not a key of this class.
                intent.putExtra(BillCollectionActivity.TRADE_DATE, t.oriTradeDate)
                intent.putExtra(TUIKUAN_SUCC, (t.refundStatus == "S"))
                this@BillDetailActivity.startActivity(intent)
            }
        }

        // Every row uses the same layout whatever the view type.
        override fun getLayoutId(viewType: Int): Int {
            return R.layout.item_refund_record
        }
    }

    /**
     * Inflates vs_refund and fills it from the response; the name starts as payerName (or empty)
     * and is then replaced by a fixed channel label for tradeType "1", "2", "3" and "7", while "0"
     * and any other type keep payerName.
     */
    private fun fillRefund2(billResponse: BillResponse) {
        // ViewStub.inflate can run only once per stub, so this method is meant to run once per
        // screen; all lookups below it need the inflated views.
        findViewById<ViewStub>(R.id.vs_refund).inflate()
        showLogo(findViewById(R.id.iv_logo_refund), billResponse)
        findViewById<TextView>(R.id.tv_name_refund).text = billResponse.payerName ?: ""
        when (billResponse.tradeType) {
            "0" -> {
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_name_refund).text = "微信"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_name_refund).text = "支付宝"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_name_refund).text = "银联二维码"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_name_refund).text = "新闪付"
            }
        }
        // The amount always gets a "-" prefix; a null tradeAmount leaves just "-".
        findViewById<TextView>(R.id.tv_amount_refund).text = "-" + (billResponse.tradeAmount ?: "")
        findViewById<TextView>(R.id.tv_status_refund).text =
            "退款" + billResponse.tradeStatusDesc
        findViewById<TextView>(R.id.tv_real_money).text =
            "¥" + (billResponse.tradeActualAmount ?: "")
        findViewById<TextView>(R.id.tv_serve_money).text =
            "¥" + (billResponse.tradeFee ?: "")
        findViewById<TextView>(R.id.tv_illu).text =
            billResponse.tradeSubject ?: ""
        findViewById<TextView>(R.id.tv_time).text =
            billResponse.tradeDate ?: ""
        findViewById<TextView>(R.id.tv_no).text =
            billResponse.tradeNo ?: ""
        // The bank row is shown only when both bankName and cardNo are non-empty; the
        // isNullOrEmpty check lets the else branch call takeLast on cardNo without a null check.
        // Example: cardNo "6222000012345678" shows its last four characters "5678"; a shorter
        // cardNo such as "123" is shown whole.
        if (billResponse.bankName.isNullOrEmpty() || billResponse.cardNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.tv_bank_layout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.tv_bank_layout).show()
            findViewById<TextView>(R.id.tv_bank).text =
                "${billResponse.bankName}(尾号${billResponse.cardNo.takeLast(4)})"
        }
    }

    /**
     * Inflates vs_refund_from_bill (its view ids end in doubled letters) and fills a refund view
     * of an ordinary bill: status colour and failure row first, then name, channel, amount, pay
     * tool, subject, bank, time and number.
     */
    private fun fillRefundFromBill(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_refund_from_bill).inflate()
        showLogo(findViewById(R.id.iv_logo_refundd), billResponse)
        findViewById<TextView>(R.id.tv_status_refundd).text = "退款" + billResponse.tradeStatusDesc
        // Only "S" counts as success: it keeps the normal colour and hides the failure-reason row.
        // Any other status, null included, turns the status red (cF5433C) and shows respMsg, or an
        // empty string, as the reason.
        if (billResponse.tradeStatus == "S") {
            findViewById<TextView>(R.id.tv_status_refundd).setTextColor(
                takeColor(
                    this@BillDetailActivity,
                    R.color.c404040
                )
            )
            findViewById<RelativeLayout>(R.id.tv_failed_reason_layoutt).hide()
        } else {
            findViewById<TextView>(R.id.tv_status_refundd).setTextColor(
                takeColor(
                    this@BillDetailActivity,
                    R.color.cF5433C
                )
            )
            findViewById<RelativeLayout>(R.id.tv_failed_reason_layoutt).show()
            findViewById<TextView>(R.id.tv_failed_reasonn).text = billResponse.respMsg ?: ""
        }
        // The name prefers shopName and falls back to payerName, then to an empty string; the
        // tradeType switch below may still overwrite it with a channel label.
        findViewById<TextView>(R.id.tv_name_refundd).text = if (billResponse.shopName == null) {
            billResponse.payerName ?: ""
        } else {
            billResponse.shopName ?: ""
        }
        when (billResponse.tradeType) {
            "0" -> {
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_name_refundd).text = "微信"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_name_refundd).text = "支付宝"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_name_refundd).text = "银联二维码"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_name_refundd).text = "新闪付"
            }
        }
        // Unlike fillRefund2 the amount carries no sign; a null tradeAmount gives an empty text.
        findViewById<TextView>(R.id.tv_amount_refundd).text = "" + (billResponse.tradeAmount ?: "")
        // payTool codes "1", "2" and "3" each map to a fixed label; any other value, null
        // included, gives an empty text.
        findViewById<TextView>(R.id.tv_scanTypee).text = when (billResponse.payTool) {
            "1" -> "主扫"
            "2" -> "被扫"
            "3" -> "协议支付"
            else -> ""
        }
        findViewById<TextView>(R.id.tv_illuu).text = billResponse.tradeSubject ?: ""
        // The pay-type field always shows the same fixed refund label here.
        findViewById<TextView>(R.id.tv_payTypee).text = "退款"
        // Same bank rule as fillRefund2: the row is shown with the last four characters of cardNo
        // only when both bank fields are non-empty.
        if (billResponse.bankName.isNullOrEmpty() || billResponse.cardNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.tv_bankk_layoutt).hide()
        } else {
            findViewById<RelativeLayout>(R.id.tv_bankk_layoutt).show()
            findViewById<TextView>(R.id.tv_bankk).text =
                "${billResponse.bankName}(尾号${billResponse.cardNo.takeLast(4)})"
        }
        findViewById<TextView>(R.id.tv_timee).text =
            billResponse.tradeDate ?: ""
        findViewById<TextView>(R.id.tv_noo).text =
            billResponse.tradeNo ?: ""
    }

    /**
     * Fills the transfer section for TRANSFERA responses; type is the intent's TYPE extra, not the
     * response's type, and it decides both the amount sign and whether the transfer-way row can
     * appear.
     */
    private fun fillZhuanzhang(billResponse: BillResponse, type: String) {
        findViewById<ViewStub>(R.id.vs_zhuanzhang).inflate()
        // The head image is loaded from headUrl through the showImage extension.
        findViewById<CircleImageView>(R.id.zhuanzhang_logo).showImage(billResponse.headUrl)
        findViewById<TextView>(R.id.zhuanzhang_titlee).text = billResponse.title
        // Intent type "1" shows the amount with "+"; every other type, empty included, shows "-".
        if ("1" == type) {
            findViewById<TextView>(R.id.zhuanzhang_money).text = "+" + billResponse.tradeAmount
        } else {
            findViewById<TextView>(R.id.zhuanzhang_money).text = "-" + billResponse.tradeAmount
        }
        findViewById<TextView>(R.id.zhuanzhang_status).text = "转账" + billResponse.tradeStatusDesc

        // For type "1" the bank row is always hidden; for other types it appears only when
        // transferWay is non-empty and then shows transferWay.
        if ("1" != type) {
            if (billResponse.transferWay.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.zhuanzhang_bankLayout).hide()
            } else {
                findViewById<RelativeLayout>(R.id.zhuanzhang_bankLayout).show()
                findViewById<TextView>(R.id.zhuanzhang_bankname).text = billResponse.transferWay
            }
        } else {
            findViewById<RelativeLayout>(R.id.zhuanzhang_bankLayout).hide()
        }

        // The account, time and trade-number rows below follow one rule: each is shown with its
        // value only when that value is non-empty, otherwise hidden.
        if (billResponse.destAccountName.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.zhuanzhang_accountLayout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.zhuanzhang_accountLayout).show()
            findViewById<TextView>(R.id.zhuanzhang_accountname).text =
                billResponse.destAccountName ?: ""
        }

        if (billResponse.tradeDate.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.zhuanzhang_createTimeLayout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.zhuanzhang_createTimeLayout).show()
            findViewById<TextView>(R.id.zhuanzhang_createtime).text =
                billResponse.tradeDate ?: ""
        }

        if (billResponse.tradeNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.zhuanzhang_tradeNoLayout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.zhuanzhang_tradeNoLayout).show()
            findViewById<TextView>(R.id.zhuanzhang_tradeno).text =
                billResponse.tradeNo ?: ""
        }
    }

    /**
     * Fills the collection section. It calls show() on vs_collection as a plain View instead of
     * inflating a stub, so this method can run again when getData repeats after the refund screen
     * returns.
     */
    private fun fillCollection(billResponse: BillResponse) {
        findViewById<View>(R.id.vs_collection).show()
        // payerName is only a default; tradeType "0", "1", "2", "3" and "7" overwrite it with a
        // fixed channel label, and any other type keeps payerName.
        findViewById<TextView>(R.id.tv_name_collection).text = billResponse.payerName
        showLogo(findViewById(R.id.iv_logo_collection), billResponse)
        when (billResponse.tradeType) {
            "0" -> {
                findViewById<TextView>(R.id.tv_name_collection).text = "新闪支付"
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_name_collection).text = "微信支付"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_name_collection).text = "支付宝支付"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_name_collection).text = "银联二维码"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_name_collection).text = "新闪付"
            }
        }

        // Sign comes from the response's type: "1" gives "+", anything else, null included, gives
        // "-".
        findViewById<TextView>(R.id.tv_amount_collection).text =
            (if (billResponse.type == "1") "+" else "-") + billResponse.tradeAmount
        findViewById<TextView>(R.id.tv_status_collection).text =
            "收款" + (billResponse.tradeStatusDesc ?: "")
        findViewById<TextView>(R.id.tv_actual_amount).text =
            "¥" + (billResponse.tradeActualAmount ?: "")
        findViewById<TextView>(R.id.tv_fee_collection).text =
            "¥" + (billResponse.tradeFee ?: "")

        // The discount block runs only when awardName has non-whitespace text: the coupon row is
        // shown and opens the BILL_DETAIL_REWARD web page, feeActualAmount becomes the charged
        // fee, the normal fee is drawn struck through, and awardName becomes the fee label.
        if (!billResponse.awardName.isNullOrBlank()) {
            findViewById<RelativeLayout>(R.id.rlDiscountCoupon).show()

            findViewById<RelativeLayout>(R.id.rlDiscountCoupon).click() {
                startActivity<CommonWebActivity>(
                    "url" to H5UrlRouter.url(UrlEnum.BILL_DETAIL_REWARD)
                )
            }

            // A null feeActualAmount shows just "¥".
            findViewById<TextView>(R.id.tv_fee_collection_discount).text =
                "¥" + (billResponse.feeActualAmount ?: "")


            //手续费显示
            findViewById<TextView>(R.id.tv_fee_collection).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG
            // The fee text is written again with the same value set above; the strike-through flag
            // set on the line before applies to it.
            findViewById<TextView>(R.id.tv_fee_collection).text =
                "¥" + (billResponse.tradeFee ?: "")
            findViewById<TextView>(R.id.tv_fee_collection_name).text =
                billResponse.awardName
        }

        // Friend payments (tradeSrc "FRIENDPAY") show a fixed label instead of tradeSubject; the
        // same check below decides whether the friend trade-number row with bizTradeNo is shown.
        if (billResponse.tradeSrc == "FRIENDPAY") {
            findViewById<TextView>(R.id.tv_introduce_collection).text = "好友收款"
        } else {
            findViewById<TextView>(R.id.tv_introduce_collection).text = billResponse.tradeSubject
        }
        findViewById<TextView>(R.id.tv_time_collection).text = billResponse.tradeDate
        findViewById<TextView>(R.id.tv_trade_no_collection).text = billResponse.tradeNo
        if (billResponse.thirdTradeNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_trade_source_no_collection).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_trade_source_no_collection).hide()
        }
        findViewById<TextView>(R.id.tv_trade_source_no_collection).text =
            billResponse.thirdTradeNo
        findViewById<TextView>(R.id.tv_trade_no_friends_collection).text = billResponse.bizTradeNo
        if (billResponse.tradeSrc == "FRIENDPAY") {
            findViewById<RelativeLayout>(R.id.ll_trade_no_friends_collection).show()
        } else {
            findViewById<RelativeLayout>(R.id.ll_trade_no_friends_collection).hide()
        }

        // The device-number row is shown only for a non-null, non-empty devNo; there is no else
        // branch, so otherwise the row keeps whatever visibility it already has.
        if (billResponse.devNo!=null&&billResponse.devNo!!.isNotEmpty()){
            findViewById<RelativeLayout>(R.id.rl_trade_no_dev_no).show()
            findViewById<TextView>(R.id.tv_trade_no_dev_no).text = billResponse.devNo
        }

        // For a non-empty hkPaymentResult the row is shown and codes "01" to "04" pick the label,
        // with "03" and "04" sharing one; any other non-empty code shows the row without changing
        // its text.
        if (!billResponse.hkPaymentResult.isNullOrEmpty()){
            findViewById<RelativeLayout>(R.id.rl_trade_hk_payment_result).show()
            when(billResponse.hkPaymentResult){
                "01"-> findViewById<TextView>(R.id.tv_trade_hk_payment_result).text = "未出款"
                "02"-> findViewById<TextView>(R.id.tv_trade_hk_payment_result).text = "已出款"
                "03"-> findViewById<TextView>(R.id.tv_trade_hk_payment_result).text = "出款失败"
                "04"-> findViewById<TextView>(R.id.tv_trade_hk_payment_result).text = "出款失败"
            }
        }

        // The remark row appears only when tradeInfo has non-whitespace text; like the rows around
        // it, it is never hidden here.
        if (!billResponse.tradeInfo.isNullOrBlank()) {
            findViewById<RelativeLayout>(R.id.rl_remark).show()
            findViewById<TextView>(R.id.tv_remark).text = billResponse.tradeInfo
        }

        // The refunded-amount row appears only when refundAmount is non-empty and
        // NumberUtils.convertToDouble gives a value above zero; example: "5" shows the row with
        // the amount through AmountUtil.changeTwoDecimals, while "0.00" leaves it as it is.
        if (!billResponse.refundAmount.isNullOrEmpty() && NumberUtils.convertToDouble(billResponse.refundAmount) > 0) {
            findViewById<RelativeLayout>(R.id.rl_tk_amount).show()
            findViewById<TextView>(R.id.tv_refunded_amount).text = "¥${AmountUtil.changeTwoDecimals(billResponse.refundAmount)}"
        }

        // With a non-empty refundList the records section is shown; its layout manager returns
        // false from canScrollVertically so the list itself never scrolls vertically, then
        // refundRecord gets the list.
        if (billResponse.refundList!=null&&billResponse.refundList!!.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ll_refund_record).show()
            findViewById<RecyclerView>(R.id.rv_refund_record)?.layoutManager =
                object : LinearLayoutManager(this) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            findViewById<RecyclerView>(R.id.rv_refund_record)?.adapter = refundRecord
            refundRecord.setData(billResponse.refundList)
        }

        // The refund action appears in the title bar only when channelRefundFlag is "01" and
        // refundFlag is "1". It opens TuikuanActivity with request code 999 and the whole response
        // under "info"; onActivityResult checks that same 999 to reload.
        if (billResponse.channelRefundFlag=="01"&&billResponse.refundFlag=="1"){
            setRightTitleText("退款")
            setRightTitleColor(takeColor(this, R.color.c1A1A1A))
            setRightClick {
                startActivityForResult<TuikuanActivity>(999,"info" to billResponse)
            }
        }
    }

    /**
     * Inflates vs_pay and fills the payment section; the name, pay-tool and pay-type rows depend
     * on tradeSrc and tradeCategory, and the optional rows hide when their values are empty or
     * zero.
     */
    private fun fillPay(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_pay).inflate()
        val tvNamePay = findViewById<TextView>(R.id.tv_name_pay)
        // tradeCategory "03", "04" and "07" give the same labels in both branches, "04" followed
        // by tradeSubject. Only the fallback differs: WMALL gets a fixed shop label, other sources
        // get shopName, then payerName, then "". Example: tradeSrc "FRIENDPAY" with category null
        // and shopName null uses payerName.
        tvNamePay.text = when (billResponse.tradeSrc == "WMALL") {
            true -> {
                when (billResponse.tradeCategory) {
                    "03" -> "话费"
                    "04" -> "付款—${billResponse.tradeSubject}"
                    "07" -> "会员充值"
                    else -> "商城购物"
                }
            }
            false -> {
                when (billResponse.tradeCategory) {
                    "07" -> "会员充值"
                    "04" -> "付款—${billResponse.tradeSubject}"
                    "03" -> "话费"
                    else -> billResponse.shopName ?: billResponse.payerName ?: ""
                }
            }
        }
        // showLogo picks the icon by category, then source, then tradeType.
        showLogo(findViewById(R.id.iv_logo_pay), billResponse)
        when (billResponse.tradeType) {
            "0" -> {
                // tradeType "0" takes its label from the app_pay string resource; the other known
                // types use fixed labels, and unknown types leave tv_pay_way unchanged.
                findViewById<TextView>(R.id.tv_pay_way).text = resources.getString(R.string.app_pay)
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_pay_way).text = "微信支付"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_pay_way).text = "支付宝支付"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_pay_way).text = "银联二维码支付"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_pay_way).text = "新闪付"
            }
        }
        // Same sign rule as the collection section: response type "1" gives "+", anything else
        // "-"; a null amount leaves only the sign.
        findViewById<TextView>(R.id.tv_amount_pay).text =
            (if (billResponse.type == "1") "+" else "-") + (billResponse.tradeAmount
                ?: "")
        findViewById<TextView>(R.id.tv_status_pay).text =
            "付款" + billResponse.tradeStatusDesc
        // The original-amount row is hidden when origTxnAmt is null, empty or parses to 0.0.
        // Example: "0.00" hides it, "10" shows "10".
        if (billResponse.origTxnAmt.isNullOrEmpty() || billResponse.origTxnAmt.toDouble() == 0.0) {
            findViewById<RelativeLayout>(R.id.rl_pay_pay_trade_amount).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_pay_pay_trade_amount).show()
            findViewById<TextView>(R.id.tv_pay_pay_trade_amount).text =
                "${billResponse.origTxnAmt}"
        }
        // The discount row follows the same zero rule and shows the value with a "-" prefix.
        if (billResponse.feeDiscountAmount.isNullOrEmpty() || billResponse.feeDiscountAmount.toDouble() == 0.0) {
            findViewById<RelativeLayout>(R.id.rl_pay_pay_youhui).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_pay_pay_youhui).show()
            findViewById<TextView>(R.id.tv_pay_pay_youhui).text =
                "-" + billResponse.feeDiscountAmount
        }
        if (billResponse.bankName.isNullOrEmpty() || billResponse.cardNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pay_bank).text =
                "${billResponse.bankName}(尾号${billResponse.cardNo.takeLast(4)})"
        }
        // The refund marker is visible only for tradeStatus "R".
        findViewById<TextView>(R.id.tv_refund_pay).visibility =
            if (billResponse.tradeStatus == "R") View.VISIBLE else View.GONE
        val cause = billResponse.respMsg ?: ""
        findViewById<TextView>(R.id.tv_cause_pay).text = cause
        // The cause row is shown only when respMsg has non-whitespace text and the status is "F"
        // or "I". Example: status "S" with a message still hides it.
        if (cause.isBlank() || (!(billResponse.tradeStatus == "F" || billResponse.tradeStatus == "I"))) {
            findViewById<RelativeLayout>(R.id.rl_cause_pay).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_cause_pay).show()
        }
        // WMALL trades always show the shop label as pay tool; otherwise payTool "1" to "3" map to
        // labels and anything else gives "".
        findViewById<TextView>(R.id.tv_pay_tool).text =
            if (billResponse.tradeSrc == "WMALL") {
                "商城购物"
            } else {
                when (billResponse.payTool) {
                    "1" -> "主扫"
                    "2" -> "被扫"
                    "3" -> "协议支付"
                    else -> ""
                }
            }
        // Friend payments always hide the pay-type row. For other sources the row is hidden when
        // isNotBlank(tradeCategory) is true and shown otherwise.
        if (billResponse.tradeSrc == "FRIENDPAY") {
            findViewById<TextView>(R.id.tv_introduce_pay).text = "好友收款"
            findViewById<RelativeLayout>(R.id.rl_pay_pay_type).hide()
        } else {
            findViewById<TextView>(R.id.tv_introduce_pay).text = billResponse.tradeSubject ?: ""
            if (isNotBlank(billResponse.tradeCategory)) {
                findViewById<RelativeLayout>(R.id.rl_pay_pay_type).hide()
            } else {
                findViewById<RelativeLayout>(R.id.rl_pay_pay_type).show()
            }
        }
        findViewById<TextView>(R.id.tv_time_pay).text = billResponse.tradeDate ?: ""
        findViewById<TextView>(R.id.tv_trade_no_pay).text = billResponse.tradeNo ?: ""
        // bizTradeNo is always written, but its row is visible only for FRIENDPAY.
        findViewById<TextView>(R.id.tv_trade_friend_no_pay).text = billResponse.bizTradeNo ?: ""
        if (billResponse.tradeSrc == "FRIENDPAY") {
            findViewById<RelativeLayout>(R.id.rl_trade_friend_no_pay).show()
        } else {
            findViewById<RelativeLayout>(R.id.rl_trade_friend_no_pay).hide()
        }
        val payThirdNo = billResponse.thirdTradeNo ?: ""
        findViewById<TextView>(R.id.tv_third_trade_no_pay).text = payThirdNo
        if (payThirdNo.isBlank()) {
            findViewById<RelativeLayout>(R.id.rl_third_trade_no_pay).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_third_trade_no_pay).hide()
        }
    }

    /**
     * Inflates vs_point; a missing amount shows "+0", a missing score "0", and missing time or
     * number an empty text.
     */
    private fun fillPoint(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_point).inflate()
        findViewById<TextView>(R.id.tv_amount_point).text =
            if (billResponse.tradeAmount.isNullOrEmpty()) "+0" else "+${billResponse.tradeAmount}"
        findViewById<TextView>(R.id.tv_point_num).text =
            if (billResponse.score.isNullOrEmpty()) "0" else "${billResponse.score}"
        findViewById<TextView>(R.id.tv_point_time).text =
            if (billResponse.tradeDate.isNullOrEmpty()) "" else "${billResponse.tradeDate}"
        findViewById<TextView>(R.id.tv_point_order_num).text =
            if (billResponse.tradeNo.isNullOrEmpty()) "" else "${billResponse.tradeNo}"
        // The old-detail link opens this activity for the same tradeNo with TYPE "1", so that
        // screen uses fillCollection unless the response's tradeSrc routes elsewhere, and it
        // passes on this screen's fromCollection flag, false when absent.
        findViewById<TextView>(R.id.tv_old_point_detail).click {
            val intent = Intent(this, BillDetailActivity::class.java)
            intent.putExtra(TYPE, "1")
            intent.putExtra(TRADE_NO, billResponse.tradeNo)
            intent.putExtra("fromCollection",this@BillDetailActivity.intent.getBooleanExtra("fromCollection",false))
            startActivity(intent)
        }
    }

    /**
     * Fills the sent red-packet section, chosen in getData by tradeSrc REDPACKET and response type
     * "2"; the name is the red_packet_name resource, a dash and destName.
     */
    private fun fillRedPacketSend(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_red_packet_send).inflate()
        findViewById<TextView>(R.id.tv_name_rp_send).text = "${resources.getString(R.string.red_packet_name)}-${billResponse.destName}"
        findViewById<TextView>(R.id.tv_amount_rp_send).text = "-${billResponse.tradeAmount}"
        findViewById<TextView>(R.id.tv_status_rp_send).text = billResponse.tradeStatusDesc
        // The bank row uses the same both-fields rule as the other sections but shows only the
        // last four characters in brackets, without the label prefix.
        if (billResponse.bankName.isNullOrEmpty() || billResponse.cardNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.bank_name_rp_send_layout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.bank_name_rp_send_layout).show()
            findViewById<TextView>(R.id.tv_bank_name_rp_send).text =
                "${billResponse.bankName}(${billResponse.cardNo.takeLast(4)})"
        }
        // tradeType "0", "1", "2", "3" and "7" set a fixed pay-type label; other types leave the
        // field unchanged.
        when (billResponse.tradeType) {
            "0" -> {
                findViewById<TextView>(R.id.tv_pay_type_rp_send).text = "新闪支付"
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_pay_type_rp_send).text = "微信支付"
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_pay_type_rp_send).text = "支付宝支付"
            }
            "3" -> {
                findViewById<TextView>(R.id.tv_pay_type_rp_send).text = "银联二维码支付"
            }
            "7" -> {
                findViewById<TextView>(R.id.tv_pay_type_rp_send).text = "新闪付"
            }
        }
        findViewById<TextView>(R.id.tv_pay_time_rp_send).text = "${billResponse.tradeDate}"
        findViewById<TextView>(R.id.tv_pay_no_rp_send).text = "${billResponse.tradeNo}"
        if (billResponse.thirdTradeNo.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.pay_third_no_rp_send_layout).hide()
        } else {
            findViewById<RelativeLayout>(R.id.pay_third_no_rp_send_layout).hide()
        }
    }

    /**
     * Fills the returned red-packet section (REDPACKET, response type "3"); the amount is shown
     * twice, once with "+" and once with "¥".
     */
    private fun fillRedPacketBack(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_red_packet_back).inflate()
        findViewById<TextView>(R.id.tv_name_rp_back).text =
            "${resources.getString(R.string.red_packet_name)}-${billResponse.destName}"
        findViewById<TextView>(R.id.tv_amount_rp_back).text = "+${billResponse.tradeAmount}"
        findViewById<TextView>(R.id.tv_status_rp_back).text = billResponse.tradeStatusDesc
        findViewById<TextView>(R.id.tv_amount_rp_back2).text = "¥${billResponse.tradeAmount}"
        findViewById<TextView>(R.id.tv_time_rp_back).text = "${billResponse.tradeDate}"
        // The path row appears only for tradeType "0" with both bankName and cardNo non-empty;
        // every other case hides it.
        if (billResponse.tradeType == "0") {
            if (!billResponse.bankName.isNullOrEmpty() && !billResponse.cardNo.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.layout_path_rp_back).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_path_rp_back).text =
                    "${billResponse.bankName}(${billResponse.cardNo.takeLast(4)})"
            } else
                findViewById<RelativeLayout>(R.id.layout_path_rp_back).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.layout_path_rp_back).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_detail_rp_back).text = billResponse.tradeSubject ?: ""
        findViewById<TextView>(R.id.tv_no_rp_back).text = billResponse.tradeNo ?: ""
        // The link opens this activity for oriTradeNo with TYPE "2". getData checks tradeSrc
        // before the intent type, so a REDPACKET response for that number is routed by its own
        // type instead of going to fillPay.
        findViewById<TextView>(R.id.tv_old_rp_detail).click {
            val intent = Intent(this, BillDetailActivity::class.java)
            intent.putExtra(TYPE, "2")
            intent.putExtra(TRADE_NO, billResponse.oriTradeNo)
            intent.putExtra("fromCollection",this@BillDetailActivity.intent.getBooleanExtra("fromCollection",false))
            startActivity(intent)
        }
    }

    /**
     * Fills the received red-packet section (REDPACKET, response type "6") with name, "+" amount,
     * time and number.
     */
    private fun fillRedPacketRecv(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_red_packet_recv).inflate()
        findViewById<TextView>(R.id.tv_name_rp_recv).text = "${resources.getString(R.string.red_packet_name)}-${billResponse.destName}"
        findViewById<TextView>(R.id.tv_amount_rp_recv).text = "+${billResponse.tradeAmount}"
        findViewById<TextView>(R.id.tv_time_rp_recv).text = "${billResponse.tradeDate}"
        findViewById<TextView>(R.id.tv_no_rp_recv).text = "${billResponse.tradeNo}"
    }

    /**
     * Inflates vs_withdraw, fills the withdrawal summary, then builds the step list through
     * initStep.
     */
    private fun fillWithdraw(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_withdraw).inflate()
        // Safe calls keep a missing bank or card from throwing; both parts just become empty.
        findViewById<TextView>(R.id.tv_name_withdraw).text =
            "提现-到${billResponse.bankName ?: ""}(${billResponse.cardNo?.takeLast(4) ?: ""})"
        findViewById<ImageView>(R.id.iv_logo_withdraw).showImage(billResponse.icon)
        findViewById<TextView>(R.id.tv_amount_withdraw).text =
            (if (billResponse.type == "1") "+" else "-") + (billResponse.tradeAmount
                ?: "")
        // A null payStatus is read as "0"; dealPayStatus turns the number into the status label.
        findViewById<TextView>(R.id.tv_status_withdraw).text =
            dealPayStatus((billResponse.payStatus ?: "0").toInt())
        // Missing actual amount or fee shows "0.00" instead of an empty value.
        findViewById<TextView>(R.id.tv_arrived_amount).text =
            "¥" + (billResponse.tradeActualAmount ?: "0.00")
        findViewById<TextView>(R.id.tv_fee_withdraw).text =
            "¥" + (billResponse.tradeFee ?: "0.00")
        findViewById<TextView>(R.id.tv_time_withdraw_start).text = billResponse.tradeDate ?: ""
        findViewById<TextView>(R.id.tv_time_withdraw_finish).text = billResponse.finishTime ?: ""
        findViewById<TextView>(R.id.tv_withdraw_bank).text = "${billResponse.bankName}"
        findViewById<TextView>(R.id.tv_trade_no_withdraw).text = billResponse.tradeNo ?: ""
        // The arrival-time row is shown only when payStatus is exactly "1".
        if (billResponse.payStatus != "1") {
            findViewById<RelativeLayout>(R.id.rl_arrive_time).hide()
        } else {
            findViewById<RelativeLayout>(R.id.rl_arrive_time).show()
        }
        // initStep picks rv_step_withdraw when the response's type is "4" and rv_step otherwise.
        initStep(billResponse)
    }

    /**
     * Inflates vs_fundSettlement; every lookup uses a safe call, so a view missing from that
     * layout is skipped instead of throwing.
     */
    private fun fillFundsettle(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_fundSettlement).inflate()
        findViewById<AppCompatImageView>(R.id.ivZJIcon)?.setImageResource(R.drawable.icon_detail_zjjs)
        // The amount has no sign or currency mark; the two money rows below add "¥" and also go
        // through AmountUtil.changeTwoDecimals.
        findViewById<TextView>(R.id.tvZJAmount)?.text =
            AmountUtil.changeTwoDecimals(billResponse.tradeAmount)
        findViewById<TextView>(R.id.tvZJStatus)?.text =
            billResponse.tradeStatusDesc

        // "F" turns the status red. "I" rewrites the status as tradeStatusDesc plus a fixed suffix
        // and passes that suffix and colour c858585 to changeForegroundColor2. Other statuses keep
        // the plain tradeStatusDesc.
        when (billResponse.tradeStatus) {
            "F" -> {
                findViewById<TextView>(R.id.tvZJStatus)
                    ?.setTextColor(takeColor(this@BillDetailActivity, R.color.color_E20000))
            }
            "I"-> {
                findViewById<TextView>(R.id.tvZJStatus)?.changeForegroundColor2(
                    "${billResponse.tradeStatusDesc ?: ""}(预计24小时之内到账)",
                    "(预计24小时之内到账)",
                    R.color.c858585
                )
            }
        }
        findViewById<TextView>(R.id.tvZJRelayAmount)?.text =
            "¥" + AmountUtil.changeTwoDecimals(billResponse.tradeActualAmount)
        findViewById<TextView>(R.id.tvZJHandFree)?.text =
            "¥" + AmountUtil.changeTwoDecimals(billResponse.tradeFee)
        findViewById<TextView>(R.id.tvZJRZZH)?.text =
            "${billResponse.bankName} (尾号${billResponse.cardNo?.takeLast(4)})"
        findViewById<TextView>(R.id.tvZJDZSJ)?.text = billResponse.tradeDate
        findViewById<TextView>(R.id.tvZJJSZQ)?.text = billResponse.settlePeriod

        // The failure-reason row is shown only for status "F" with a non-empty respMsg.
        if (billResponse.tradeStatus == "F") {
            if (!billResponse.respMsg.isNullOrEmpty()) {
                findViewById<RelativeLayout>(R.id.liZJFail).show()
                findViewById<TextView>(R.id.tvZJFailReason)?.text = billResponse.respMsg
            }
        }

        findViewById<TextView>(R.id.tvZJIncomeSourceSource)?.text = billResponse.incomeSource
    }

    /**
     * Inflates vs_wallet and always shows the fixed wallet icon and fixed name; the empty name set
     * first is replaced at the end.
     */
    private fun fillWallet(billResponse: BillResponse) {
        findViewById<ViewStub>(R.id.vs_wallet).inflate()
        findViewById<TextView>(R.id.tv_name_wallet).text = ""
        findViewById<ImageView>(R.id.iv_logo_wallet).showImage(R.drawable.icon_bill_wallet)
        // Here the plus sign belongs to response type "5", not "1" as in the other sections.
        findViewById<TextView>(R.id.tv_amount_wallet).text =
            (if (billResponse.type == "5") "+" else "-") + (billResponse.tradeAmount
                ?: "")
        findViewById<TextView>(R.id.tv_wallet_time).text = billResponse.tradeDate
        // The introduce field shows the trade number, not tradeSubject.
        findViewById<TextView>(R.id.tv_introduce_wallet).text = billResponse.tradeNo
        findViewById<TextView>(R.id.tv_name_wallet).text = "活动钱包"
    }

    /**
     * Inflates vs_tuikuan for intent type "3"; tradeType "7", "0", "1", "2" and "3" each set an
     * icon and title, and any other type leaves the layout's defaults.
     */
    private fun fillTuiKuan(tk: BillResponse) {
        findViewById<ViewStub>(R.id.vs_tuikuan).inflate()
        when (tk.tradeType) {
            "7" -> {
                findViewById<ImageView>(R.id.iv_tk_icon)?.setImageResource(R.drawable.ic_bill_xsf_item)
                findViewById<TextView>(R.id.tv_tk_title)?.text = "新闪付"
            }
            "0" -> {
                findViewById<ImageView>(R.id.iv_tk_icon)?.setImageResource(R.drawable.ic_bill_wfb_item)
                findViewById<TextView>(R.id.tv_tk_title)?.text = "新闪"
            }
            "1" -> {
                findViewById<ImageView>(R.id.iv_tk_icon)?.setImageResource(R.drawable.ic_bill_wx_item)
                findViewById<TextView>(R.id.tv_tk_title)?.text = "微信"
            }
            "2" -> {
                findViewById<ImageView>(R.id.iv_tk_icon)?.setImageResource(R.drawable.ic_bill_ali_item)
                findViewById<TextView>(R.id.tv_tk_title)?.text = "支付宝"
            }
            "3" -> {
                findViewById<ImageView>(R.id.iv_tk_icon)?.setImageResource(R.drawable.ic_bill_yinlian_item)
                findViewById<TextView>(R.id.tv_tk_title)?.text = "银联二维码"
            }
        }

        findViewById<TextView>(R.id.tv_tk_amount)?.text =
            "-" + (tk.tradeAmount ?: "")

        // The colour is reset first because the when below turns it red only for "F"; unknown
        // statuses show an empty label.
        findViewById<TextView>(R.id.tv_tk_state)?.setTextColor(takeColor(this@BillDetailActivity, R.color.c404040))
        findViewById<TextView>(R.id.tv_tk_state)?.text = when (tk.tradeStatus) {
            "S" -> "退款成功"
            "F" -> {
                findViewById<TextView>(R.id.tv_tk_state)?.setTextColor(
                    takeColor(this@BillDetailActivity, R.color.color_E20000)
                )
                "退款失败"
            }
            "I" -> "退款中"
            else -> ""
        }
        findViewById<TextView>(R.id.tv_tk_trade_no)?.text = tk.tradeNo
        findViewById<TextView>(R.id.tv_tk_time)?.text = tk.tradeDate
        // The notes row is shown only for a non-empty refundRemark.
        if (!tk.refundRemark.isNullOrEmpty()) {
            findViewById<RelativeLayout>(R.id.rl_tk_notes).show()
            findViewById<TextView>(R.id.tv_tk_notes)?.text = tk.refundRemark
        }

        // The serial-number row opens the original trade (oriTradeNo) with TYPE "1" and passes on
        // the fromCollection flag.
        findViewById<RelativeLayout>(R.id.rl_tk_serial_number)?.click {
            startActivity<BillDetailActivity>(
                TYPE to "1",
                TRADE_NO to tk.oriTradeNo,
                "fromCollection" to intent.getBooleanExtra("fromCollection", false)
            )
        }
    }

    /**
     * Loads the bill and picks one fill method from the response. The first argument to
     * getBillDetail is always empty, and null extras become empty strings.
     */
    private fun getData() {
        val type = intent.getStringExtra(TYPE)
        val tradeNo = intent.getStringExtra(TRADE_NO)
        val isOther = intent.getBooleanExtra(OTHER, false)
        viewModel.getBillDetail(
            "",
            tradeNo ?: "",
            type ?: ""
        ) {
            // Routing order matters: tradeSrc wins over the intent's type. REDPACKET goes by the
            // response's type ("2", "3", "6") and TRANSFERA always goes to fillZhuanzhang; only
            // other sources use the intent type.
            if (it.tradeSrc == "REDPACKET") {
                when (it.type) {
                    "2" -> {
                        fillRedPacketSend(it)
                    }
                    "3" -> {
                        fillRedPacketBack(it)
                    }
                    "6" -> {
                        fillRedPacketRecv(it)
                    }
                }
            } else if (it.tradeSrc == "TRANSFERA") {
                fillZhuanzhang(it, type ?: "")
                // For transfers the contact-service row is hidden; every other route keeps it.
                findViewById<RelativeLayout>(R.id.ll_contact_service).hide()
            } else {
                when (type) {
                    "1" -> {
                        fillCollection(it)
                    }
                    "2" -> {
                        fillPay(it)
                    }
                    "3" -> {
                        fillTuiKuan(it)
                    }
                    "4" -> {
                        fillWithdraw(it)
                    }
                    "5" -> {
                        fillWallet(it)
                    }
                    "7" -> {
                        fillPoint(it)
                    }
                    "9"->{
                        fillFundsettle(it)
                    }
                }
            }
        }
    }

    /**
     * Builds the three-step withdrawal progress list: start (with tradeDate), processing, and a
     * final step whose label, time, reason and finished flag come from payStatus.
     */
    private fun initStep(billResponse: BillResponse) {
        var rvs: RecyclerView = if (billResponse.type == "4") {
            findViewById<RecyclerView>(R.id.rv_step_withdraw)
        } else {
            findViewById<RecyclerView>(R.id.rv_step)
        }
        rvs.layoutManager = LinearLayoutManager(this)
        // payStatus is the response string read as an Int, with null treated as "0".
        val payStatus = (billResponse.payStatus ?: "0").toInt()
        val cause = billResponse.respMsg ?: ""
        // The final step is finished only for payStatus 1 or 2, and starts with finishTime and
        // respMsg. Example: payStatus 2 with respMsg "X" gives the failure label, reason "X",
        // marked finished. 3 and 5 take the same label as 1 with empty time and stay unfinished.
        // Any status outside 0 to 3 and 5 keeps an empty label and respMsg as reason.
        val finishStep = StepBean("", billResponse.finishTime, cause, payStatus == 1 || payStatus == 2)
        when (payStatus) {
            0 -> {
                finishStep.step = "待打款"
                finishStep.cause = ""
            }
            1 -> {
                finishStep.step = "出款成功"
                finishStep.cause = ""
            }
            2 -> {
                finishStep.step = "出款失败"
                finishStep.cause = (billResponse.respMsg ?: "")
            }
            3 -> {
                finishStep.step = "出款成功"
                finishStep.cause = ""
                finishStep.time = ""
            }
            5 -> {
                finishStep.step = "出款成功"
                finishStep.cause = ""
                finishStep.time = ""
            }
        }
        // The first two steps are finished for any payStatus of 0 or more, so a negative status
        // leaves all three unfinished.
        val steps = arrayListOf(
            StepBean("发起提现", billResponse.tradeDate, "", payStatus >= 0),
            StepBean("银行处理中", "", "", payStatus >= 0),
            finishStep
        )
        var adapters = object : BaseAdapter<StepBean>() {
            override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: StepBean) {
                val tv_step = holder.getView<TextView>(R.id.tv_step)
                val view_line = holder.getView<View>(R.id.view_line)
                val tv_time = holder.getView<TextView>(R.id.tv_time)
                val tv_cause = holder.getView<TextView>(R.id.tv_cause)
                // A finished step is drawn as selected with a c49AA19 line and c404040 text; an
                // unfinished one gets cA4A9B0 and c999999.
                tv_step?.isSelected = t.finished
                tv_step?.text = t.step
                if (t.finished) {
                    view_line?.setBackgroundColor(
                        takeColor(
                            this@BillDetailActivity,
                            R.color.c49AA19
                        )
                    )
                } else {
                    view_line?.setBackgroundColor(
                        takeColor(
                            this@BillDetailActivity,
                            R.color.cA4A9B0
                        )
                    )
                }
                if (t.finished) {
                    tv_step?.setTextColor(takeColor(this@BillDetailActivity, R.color.c404040))
                } else {
                    tv_step?.setTextColor(takeColor(this@BillDetailActivity, R.color.c999999))
                }
                tv_time?.text = t.time
                tv_cause?.text = t.cause
                // the last step has no connecting line below it
                if (position == steps.size - 1) {
                    // INVISIBLE keeps the line's space in the row, unlike GONE, so the last row
                    // lines up with the others.
                    view_line?.visibility = View.INVISIBLE
                } else {
                    // Reset explicitly because a recycled holder may last have been bound to the
                    // final row.
                    view_line?.visibility = View.VISIBLE
                }
            }

            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_refund_step
            }
        }
        rvs.adapter = adapters
        adapters.setData(steps)
    }

    /**
     * Icon choice checks tradeCategory "03", "04", "07" first, then tradeSrc WMALL and FRIENDPAY,
     * and only then tradeType. Example: a WMALL trade with category "03" gets the phone icon, not
     * the shop icon. An unknown tradeType leaves the image unchanged.
     */
    private fun showLogo(view: ImageView, billResponse: BillResponse) {
        when {
            billResponse.tradeCategory == "03" -> {
                view.setImageResource(R.drawable.icon_mobile_phone_item)
            }
            billResponse.tradeCategory == "04" -> {
                view.setImageResource(R.drawable.icon_gas_card_item)
            }
            billResponse.tradeCategory == "07" -> {
                view.setImageResource(R.drawable.ic_vip_prepaid_phone_records)
            }
            billResponse.tradeSrc == "WMALL" -> {
                view.setImageResource(R.drawable.ic_bill_shop_item)
            }
            billResponse.tradeSrc == "FRIENDPAY" -> {
                view.setImageResource(R.drawable.ic_bill_wfb_friends)
            }
            else -> {
                when (billResponse.tradeType) {
                    "0" -> {
                        view.setImageResource(R.drawable.ic_bill_wfb_item)
                    }
                    "1" -> {
                        view.setImageResource(R.drawable.ic_bill_wx_item)
                    }
                    "2" -> {
                        view.setImageResource(R.drawable.ic_bill_ali_item)
                    }
                    "3" -> {
                        view.setImageResource(R.drawable.ic_bill_yinlian_item)
                    }
                    "4" -> {
                        view.setImageResource(R.drawable.ic_bill_swipe_item)
                    }
                    "7" -> {
                        view.setImageResource(R.drawable.ic_bill_xsf_item)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Layout the base class inflates; it has to hold every ViewStub and view id used by the fill
     * methods.
     */
    override fun bindLayout(): Int {
        return R.layout.activity_bill_detail
    }

    /**
     * The view model is built straight from AndroidViewModelFactory.create, which makes a new
     * instance on each call instead of taking one from a ViewModelStore. It must exist before
     * getData runs.
     */
    override fun initView() {
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(BillViewModel::class.java)
        setTitleText("账单详情")
        getData()
        // The contact-service row opens the CUSTOMER web page with the title bar shown and a fixed
        // title.
        findViewById<RelativeLayout>(R.id.ll_contact_service).click {
            startActivity<CommonWebActivity>("url" to H5UrlRouter.url(UrlEnum.CUSTOMER),
                "show_title_bar" to true, "SHOW_TITLE_CONTENT" to "我的客服")
        }
    }

    /**
     * Only request 999 (the refund screen from fillCollection) with RESULT_OK reloads the bill; a
     * cancelled result or any other request changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 999) && (resultCode == Activity.RESULT_OK)) {
            getData()
        }
    }

    /**
     * Turns payStatus into the withdrawal status label for fillWithdraw: 0, 1 and 2 each have
     * their own label, 3 and 5 share one, and any other number gives an empty string.
     */
    private fun dealPayStatus(payStatus: Int): String {
        return when (payStatus) {
            0 -> "待打款"
            1 -> "已打款"
            2 -> "打款失败"
            3, 5 -> "处理中"
            else -> {
                ""
            }
        }
    }

}
