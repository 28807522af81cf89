/*
 * Moves the status dialog sequence forward one entry, then closes the current dialog.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import com.talnevel.xs.core.bean.MerApplyStatus

/**
 * 展示下一条状态内容并关闭当前弹层
 */
class ContentListNextListener(private val fragment: HomeFragment, private val list: MutableList<MerApplyStatus>, private val dialog: Dialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        //下一条点击事件
        if (fragment.index != (list.size - 1)) {
            // The index is raised before the call. With 3 entries, index 0 becomes 1; at index 2
            // nothing more is requested.
            fragment.index++
            fragment.getContentListDialog(list)
        }
        dialog.dismiss()
    }
}
