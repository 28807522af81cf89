/*
 * Runs the first step of account cancellation. It colors three warning phrases in the page text
 * and, on confirm, asks again in a dialog. If the user agrees, it calls
 * LogoutViewModel.checkUserEssential, which opens LogoutCodeActivity on success. initView must
 * create logoutModel before the confirm button can be tapped, because the dialog's OK handler uses
 * it.
 */
package com.talnevel.xs.core.ui.logout

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.hide
import com.talnevel.xs.core.utils.ext.takeColor
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R
import kotlinx.android.synthetic.main.activity_logout.*
import org.jetbrains.anko.startActivity

/**
 * 注销
 */
class LogoutActivity : UenBaseActivity() {

    /**
     * Set only in initView; any use before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var logoutModel:LogoutViewModel

    private fun initText() {
        // Trimmed first so the indices found below match the text that is written back at the end.
        val sourceText = tv_content.text.trim().toString()
        // The layout text must contain each phrase. A missing one gives -1, and setSpan rejects a
        // negative start.
        val startIndex1 = sourceText.indexOf("注销后不可恢复")
        val startIndex2 = sourceText.indexOf("您名下的终端信息也将清空；")
        val startIndex3 = sourceText.indexOf("注销后您将无法在此平台登录")
        val sourceSpan = SpannableString(sourceText)
        // The end offsets are the phrase lengths in characters: 7 for the first phrase and 13 for
        // each of the other two.
        sourceSpan.setSpan(
            ForegroundColorSpan(takeColor(this, R.color.cFF3546)),
            startIndex1,
            startIndex1 + 7,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sourceSpan.setSpan(
            ForegroundColorSpan(takeColor(this, R.color.cFF3546)),
            startIndex2,
            startIndex2 + 13,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sourceSpan.setSpan(
            ForegroundColorSpan(takeColor(this, R.color.cFF3546)),
            startIndex3,
            startIndex3 + 13,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tv_content.text = sourceSpan
    }

    private fun logoutDialog() {
        CommonDialog(this, R.style.UenCommonDialog, R.layout.dialog_common_basic).handle { dialog, rootView ->
            rootView.findViewById<RelativeLayout>(R.id.title_layout).hide()
            // The hidden title layout is set before the content, so only the content, OK and
            // cancel texts show.
            rootView.findViewById<TextView>(R.id.tv_content).text = "您是否确认要注销蓝桥账户？"
            rootView.findViewById<TextView>(R.id.tv_ok).text = "确定"
            rootView.findViewById<TextView>(R.id.tv_cancel).text = "取消"
            rootView.findViewById<TextView>(R.id.tv_ok).click {
                // The dialog closes before the check starts, so it is gone whether or not the next
                // screen opens.
                dialog.dismiss()

                logoutModel.checkUserEssential({
                    startActivity<LogoutCodeActivity>()
                }, {
                    // A null result gives false here, because the safe call makes the comparison
                    // null == "4444".
                    it?.code == "4444"
                })

            }
            rootView.findViewById<TextView>(R.id.tv_cancel).click {
                dialog.dismiss()
            }

            // tv_title is never set in this handler, so the branch follows the text from
            // dialog_common_basic: empty gives 16sp in c1A1A1A, otherwise 14sp in c404040.
            if (rootView.findViewById<TextView>(R.id.tv_title).text.toString().isEmpty()) {
                rootView.findViewById<TextView>(R.id.tv_content).setTextColor(takeColor(this, R.color.c1A1A1A))
                rootView.findViewById<TextView>(R.id.tv_content).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F);
            } else {
                rootView.findViewById<TextView>(R.id.tv_content).setTextColor(takeColor(this, R.color.c404040))
                rootView.findViewById<TextView>(R.id.tv_content).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            }
        }.show()
    }

    override fun initView() {
        setTitleText("注销")
        // create() builds the instance directly from the application, so this field holds the only
        // reference to it.
        logoutModel = ViewModelProvider.AndroidViewModelFactory(application).create(LogoutViewModel::class.java)

        initText()

        tv_confirm_logout.click {
            logoutDialog()
        }

        tv_cancel.click {
            finish()
        }

    }

    override fun bindLayout(): Int {
        return R.layout.activity_logout
    }
}
