/*
 * Builds the callback run after a red packet is opened: it hides the closed icon, shows the opened
 * layout and writes the amount formatted to two decimals by AmountUtil.
 */
package com.talnevel.xs.core.ui.home

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talnevel.xs.core.bean.OpenRedPacketBean
import com.talnevel.xs.core.utils.AmountUtil
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.show

/**
 * A null bean still swaps the views and passes a null amount to the formatter.
 */
fun RedPacketOpenedCallback(
    ivIcon: ImageView,
    rlIcon: RelativeLayout,
    tvAmount: TextView
): (OpenRedPacketBean?) -> Unit = { bean ->
    ivIcon.hide()
    rlIcon.show()
    val amount = AmountUtil.changeTwoDecimals(bean?.redPacketAmount)
    tvAmount.text = amount
}
