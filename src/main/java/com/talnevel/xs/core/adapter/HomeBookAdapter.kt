/*
 * Binds bill records into home-list rows showing a shortened trade date, a payment-type icon, a
 * plus-signed amount and an optional masking view, and passes row clicks to a callback set from
 * outside. The single mEyes flag decides masking for every row, and setEyes redraws all rows
 * whenever it changes.
 */
package com.talnevel.xs.core.adapter

import android.widget.ImageView
import android.widget.TextView
import com.talnevel.xs.core.bean.BillResponse
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.DateUtils
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.invisible
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R

class HomeBookAdapter: BaseAdapter<BillResponse>() {

    /**
     * Stays unset until a caller assigns it, and clicks before then are dropped by the
     * isInitialized check in the bind code.
     */
    lateinit var onItemClickListener: (BillResponse, Int) -> Unit

    private var mEyes : Boolean = true

    fun setEyes(isEyes: Boolean) {
        mEyes = isEyes
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int = R.layout.item_home_book

    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: BillResponse) {
        // The stored time is reparsed from the full "yyyy-MM-dd HH:mm:ss" pattern, so only the
        // month and day appear in the row and the time of day is dropped.
        holder.getView<TextView>(R.id.tv_date)?.text = DateUtils.formatStr(t.tradeDate, "yyyy-MM-dd HH:mm:ss", "MM-dd")
        val ivType = holder.getView<ImageView>(R.id.iv_type)
        // Only the tradeType codes 3, 1, 2 and 7, or failing those a type of 8, set an icon; in
        // every other case the recycled ImageView is left showing whatever it displayed before.
        when(t.tradeType) {
            "3" -> ivType?.setImageResource(R.drawable.home_yinlian)
            "1" -> ivType?.setImageResource(R.drawable.home_wx)
            "2" -> ivType?.setImageResource(R.drawable.home_alipay)
            "7" -> ivType?.setImageResource(R.drawable.home_xsf)
            else -> if (t.type == "8") ivType?.setImageResource(R.drawable.home_wfm_zjdz)
        }

        holder.getView<TextView>(R.id.tv_amount)?.text = "+${AmountUtil.formatAmountWithComma(t.tradeAmount)}"
        if (mEyes) holder.getView<TextView>(R.id.tv_amount_mm)?.invisible() else holder.getView<TextView>(R.id.tv_amount_mm)?.show()

        holder.itemView.click {
            if (::onItemClickListener.isInitialized) {
                onItemClickListener.invoke(t, position)
            }
        }
    }
}
