package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.bean.MerApplyStatus
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 按当前索引展示状态内容的弹层
 */
class ContentListBinder(private val list: MutableList<MerApplyStatus>, private val fragment: HomeFragment) : (Dialog, View) -> Unit {

    override fun invoke(dialog: Dialog, view: View) {
        val message = view.findViewById<TextView>(R.id.message)
        val sure = view.findViewById<TextView>(R.id.sure)
        // fragment.index must lie within the list; an empty list or an out-of-range index throws
        // here.
        message.text = list[fragment.index].content
        // Each dialog gets its own listener, so dismissing always targets the dialog just shown.
        sure.click(ContentListNextListener(fragment, list, dialog))
    }

}
