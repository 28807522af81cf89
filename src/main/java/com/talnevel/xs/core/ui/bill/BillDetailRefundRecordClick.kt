/*
 * Click action that opens TuikuanResultActivity with the refund response passed as the "data"
 * extra through Anko's startActivity.
 */
package com.talnevel.xs.core.ui.bill

import android.view.View
import com.talnevel.xs.core.bean.OpenRefundResponse
import org.jetbrains.anko.startActivity

class BillDetailRefundRecordClick(
        private val activity: BillDetailActivity,private val response: OpenRefundResponse):Function1<View,Unit> {
    override fun invoke(it: View) {
        activity.startActivity<TuikuanResultActivity>("data" to response)
    }
}
