/*
 * Reacts to the download manager's completion broadcast by showing a success toast with a fixed
 * PDF path under external storage, then handing that file to UenUtils to open.
 */
package com.talnevel.xs.core.ui.business

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import com.talnevel.xs.core.utils.UenUtils
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.CustomToast
import java.io.File

class DownloadCompleteReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        // Only the completion action is handled, and any other action delivered here does nothing.
        if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val path =
                Environment.getExternalStorageDirectory().path + "/XsDownload/authorization_template.pdf"
            showToast("已下载到手机路径：$path", CustomToast.SUCCESS)
            val file = File(path)
            UenUtils.openDownloadPdf(context, file)
        }
    }
}
