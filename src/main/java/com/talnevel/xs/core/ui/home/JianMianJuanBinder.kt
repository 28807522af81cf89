/*
 * Returns a binder that fills a fee-ticket dialog from the activity info and wires two controls:
 * the view label opens a detail page and the close icon dismisses the dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

fun JianMianJuanBinder(info: NewShopActivityInfo?,
                       fragment: HomeNewFragment): (Dialog, View)->Unit = { d, view ->
    val tvRate = view.findViewById<TextView>(R.id.tv_feeRate)
    val tvName = view.findViewById<TextView>(R.id.tv_awardName)
    val tvIndate = view.findViewById<TextView>(R.id.tv_indate)
    val tvContent = view.findViewById<TextView>(R.id.tv_content)
    val tvWatch = view.findViewById<TextView>(R.id.tv_lijichakan)
    info?.let {
        // When info or its fee ticket is null, the four text views keep their layout text, but
        // both click handlers are still attached.
        it.feeTicket?.let { td ->
            tvRate.text = td.feeRate
            tvName.text = td.awardName
            // A null indate becomes an empty string, so the label never shows the word null.
            tvIndate.text = "有效期" + (td.indate ?: "") + "天"
            tvContent.text = td.content
        }
    }
    tvWatch.click(JianMianJuanDetailClick(fragment,d))
    val ivClose = view.findViewById<ImageView>(R.id.iv_close)
    ivClose.click(JianMianJuanCloseClick(d))
}
