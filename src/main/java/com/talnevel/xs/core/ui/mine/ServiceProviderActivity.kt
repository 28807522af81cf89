/*
 * Shows an account and password passed in as intent extras. Tapping either text view copies that
 * value to the clipboard as plain text and confirms with a toast.
 */
package com.talnevel.xs.core.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.TextView
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.showToast
import com.zd.wfm.R

class ServiceProviderActivity :UenBaseActivity(){
    /**
     * Held in fields so the copy handlers use the values read in initView. A missing extra leaves
     * the field null and its text view empty.
     */
    private var account :String?= null
    private var password :String?= null
    companion object{
        /**
         * Keys callers must use for the intent extras when starting this activity.
         */
        const val ACCOUNT = "account"
        const val PASSWORD = "password"
    }
    override fun initView() {
        val intent =getIntent()
        intent?.let {
            password = it.getStringExtra( PASSWORD)
            account =  it.getStringExtra(ACCOUNT)
            findViewById<TextView>(R.id.tvCopyAccount).text = account
            findViewById<TextView>(R.id.tvCopyPassword).text = password
        }
        click(findViewById<TextView>(R.id.tvCopyAccount)) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", account)
            clipboard.setPrimaryClip(clip)
            showToast("账号复制成功")
        }
        click(findViewById<TextView>(R.id.tvCopyPassword)) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Label", password)
            clipboard.setPrimaryClip(clip)
            showToast("密码复制成功")
        }
        setTitleText("关联服务商账号")
    }

    override fun bindLayout(): Int {
        return R.layout.activity_service_provider
    }

}
