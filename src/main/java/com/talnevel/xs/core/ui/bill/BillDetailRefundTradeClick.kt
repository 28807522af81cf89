/*
 * Works like the original-trade click but for the refund trade. It finishes when the flag is set.
 * Otherwise it opens BillDetailActivity with type "3" and refundTradeNo, marked as other, and
 * copies fromCollection from the current intent.
 */
package com.talnevel.xs.core.ui.bill

import android.content.Intent
import android.widget.RelativeLayout
import com.talnevel.xs.core.bean.BillResponse

class BillDetailRefundTradeClick(
        private val isNotNewDetailActivity: Boolean, private val activity: BillDetailActivity, private val response: BillResponse) : Function1<RelativeLayout, Unit> {
    override fun invoke(layout: RelativeLayout) {
        if (isNotNewDetailActivity) {
            activity.finish()
        } else {
            val intent = Intent(activity, BillDetailActivity::class.java)
            intent.putExtra("type", "3")
            intent.putExtra("tradeNo", response.refundTradeNo)
            intent.putExtra("other", true)
            intent.putExtra("fromCollection", activity.intent.getBooleanExtra("fromCollection", false))
            activity.startActivity(intent)
        }
    }
}
