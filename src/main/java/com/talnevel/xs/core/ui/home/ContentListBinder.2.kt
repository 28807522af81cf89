package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * Shows the entry at fragment.index, which must be a valid index into list, or the lookup throws.
 */
fun ContentListBinder(list:List<MerApplyStatus>, fragment: HomeNewFragment): (Dialog, View)->Unit = { dialog, view ->
    val tvContent = view.findViewById<TextView>(R.id.tv_content)
    val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
    tvContent.text = list[fragment.index].content
    tvConfirm.click(ContentListNextClick(fragment,list,dialog))
}
