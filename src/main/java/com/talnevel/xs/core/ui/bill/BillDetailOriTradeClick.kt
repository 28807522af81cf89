/*
 * Click action for the original-trade row of a bill detail. When isNotNewDetailActivity is set, it
 * just finishes. Otherwise it opens another BillDetailActivity with type "1" for oriTradeNo,
 * marked as other, and passes on the fromCollection flag.
 */
package com.talnevel.xs.core.ui.bill

import android.content.Intent
import android.widget.RelativeLayout
import com.talnevel.xs.core.bean.BillResponse

class BillDetailOriTradeClick(
        private val isNotNewDetailActivity: Boolean, private val activity: BillDetailActivity, private val response: BillResponse) : Function1<RelativeLayout, Unit> {

    override fun invoke(layout: RelativeLayout) {
        if (isNotNewDetailActivity) {
            activity.finish()
        } else {
            val intent = Intent(activity, BillDetailActivity::class.java)
            intent.putExtra("type", "1")
            intent.putExtra("tradeNo", response.oriTradeNo)
            intent.putExtra("other", true)
            intent.putExtra("fromCollection", activity.intent.getBooleanExtra("fromCollection", false))
            activity.startActivity(intent)
        }
    }
}
