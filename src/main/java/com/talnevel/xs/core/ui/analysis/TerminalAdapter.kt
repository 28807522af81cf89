/*
 * Binds each terminal's device number, trade amount and trade count into one item_terminal_info
 * row of the list.
 */
package com.talnevel.xs.core.ui.analysis

import android.widget.TextView
import com.talnevel.xs.core.bean.TerminalInfo
import com.talnevel.xs.core.ui.base.BaseAdapter
import com.talnevel.xs.core.utils.AmountUtil
import com.zd.wfm.R

class TerminalAdapter: BaseAdapter<TerminalInfo>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_terminal_info

    override fun onBindViewHolderImpl(holder: BaseViewHolder, position: Int, t: TerminalInfo) {
        holder.getView<TextView>(R.id.tvTerminalNo)?.text = t.devNo
        // The amount gets a "+￥" prefix and comma grouping from AmountUtil, and because getView
        // can return null, a missing view is skipped.
        holder.getView<TextView>(R.id.money)?.text = "+￥" + AmountUtil.formatAmountWithComma(t.tradeAmt)
        holder.getView<TextView>(R.id.tvCount)?.text = "笔数：" + t.tradeCount + "笔"
    }
}
