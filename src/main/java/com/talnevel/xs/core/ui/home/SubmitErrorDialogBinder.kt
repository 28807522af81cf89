/*
 * Binds the submission-error prompt dialog. It shows the caller's message as the title and
 * relabels the two buttons as "not now" and "go now". Cancel only closes the dialog; go closes it
 * and opens the business-info page.
 */
package com.talnevel.xs.core.ui.home

import android.widget.TextView
import com.talnevel.xs.core.utils.ext.click
import com.zd.wfm.R

/**
 * 资料填写异常提示弹窗绑定
 * 闭包变量 msg 通过构造器注入
 */
internal class SubmitErrorDialogBinder(
    private val msg: String,
    private val fragment: HomeNewFragment
) : Function2<android.app.Dialog, android.view.View, Unit> {
    override fun invoke(dl: android.app.Dialog, vw: android.view.View) {
        val title = vw.findViewById<TextView>(R.id.tv_title)
        val cancel = vw.findViewById<TextView>(R.id.btn_cancel)
        val ok = vw.findViewById<TextView>(R.id.btn_dismiss)

        title.text = msg

        // Labels are set in code, so whatever the layout holds for these buttons is replaced.
        cancel.text = "暂不处理"
        ok.text = "立即前往"

        cancel.click(SubmitErrorIgnoreClick(dl))
        // Only the go handler needs the fragment, because it starts an activity.
        ok.click(SubmitErrorGoClick(dl, fragment))
    }
}
