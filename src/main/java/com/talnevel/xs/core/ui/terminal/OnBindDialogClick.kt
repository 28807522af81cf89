/*
 * On a click, shows the same non-cancellable pos_open_layout dialog, where tv_no only closes it.
 * Tapping tv_yes closes it and asks the public view model for the corporate bank card list.
 */
package com.talnevel.xs.core.ui.terminal

import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.bean.TerminalBindListResponse
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

/**
 * 终端开通确认弹框，确认后查询对公卡列表并记录终端号
 */
class OnBindDialogClick(private val activity: TerminalManagementActivity, private val response: TerminalBindListResponse) :
    (View) -> Unit {
    override fun invoke(it: View) {
        CommonDialog(
            activity,
            R.style.UenCommonDialog,
            R.layout.pos_open_layout
        ).handle { d, view ->
            d.setCancelable(false)
            d.setCanceledOnTouchOutside(false)
            view.findViewById<TextView>(R.id.tv_no).click {
                d.dismiss()
            }
            view.findViewById<TextView>(R.id.tv_yes).click {
                d.dismiss()
                // The activity's devNo is assigned only when getBankCardCommonList invokes this
                // lambda, not at the moment the button is tapped.
                activity.pubViewModel.getBankCardCommonList({
                    activity.devNo = response.devNo
                }, true)
            }
        }.show()
    }
}
