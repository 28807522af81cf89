/*
 * Binds the dialog asking the merchant to complete the business address. The mNoCode button just
 * closes it, while sure hands the dialog and fragment to FetchDataLocationListener.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 获取地址弹层
 */
class FetchDataBinder(private val fragment: HomeFragment) : (Dialog, View) -> Unit {
    override fun invoke(d: Dialog, v: View) {
        val message = v.findViewById<TextView>(R.id.message)
        message.text = "请麻烦完善商户经营地址"
        val mNoCode = v.findViewById<TextView>(R.id.mNoCode)
        mNoCode.click(FetchDataCloseListener(d))
        val mYesCode = v.findViewById<TextView>(R.id.sure)
        mYesCode.click(FetchDataLocationListener(d, fragment))
    }
}
