/*
 * Binds a dialog that shows the content of the status entry at the fragment's current index and
 * hands its confirm button to a next-step handler. The class serves HomeFragment, and the
 * same-named function serves HomeNewFragment with other view ids.
 */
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
        // fragment.index must be within the list's bounds, or this throws.
        message.text = list[fragment.index].content
        sure.click(ContentListNextListener(fragment, list, dialog))
    }

}

fun ContentListBinder(list:List<MerApplyStatus>, fragment: HomeNewFragment): (Dialog, View)->Unit = { dialog, view ->
    val tvContent = view.findViewById<TextView>(R.id.tv_content)
    val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
    tvContent.text = list[fragment.index].content
    tvConfirm.click(ContentListNextClick(fragment,list,dialog))
}
