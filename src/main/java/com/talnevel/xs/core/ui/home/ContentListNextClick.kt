/*
 * Click handler that steps the fragment through the apply-status list, one dialog per entry.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import com.talnevel.xs.core.bean.MerApplyStatus

fun ContentListNextClick(fragment: HomeNewFragment,
                         list:List<MerApplyStatus>,
                         dialog: Dialog): (TextView)->Unit = {
    if (fragment.index != list.size - 1) {
        // With three entries, index 0 becomes 1 and the next dialog is built; at index 2 only the
        // current dialog closes.
        fragment.index++
        fragment.getContentListDialog(list)
    }
    dialog.dismiss()
}
