/*
 * Handles the take-photo option by pointing the system camera at a new file in external storage,
 * or shows a toast when no storage is mounted.
 */
package com.talnevel.xs.core.ui.pub

import android.net.Uri
import android.os.Environment
import android.widget.TextView
import com.talnevel.xs.core.utils.PhotoUtil
import com.talnevel.xs.core.utils.ext.showToast
import com.talnevel.xs.core.widget.dialog.BottomDialog
import com.zd.wfm.R
import java.io.File

class TakePhotoListener(private val activity: ChangeSettlementCardActivity, private val dialog: BottomDialog) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // A capture at 1500 ms is named 1500.jpg in the storage root.
            val fileName = "" + System.currentTimeMillis() + ".jpg"
            val filePath = Environment.getExternalStorageDirectory().toString() + "/" + fileName
            // The URI is kept on the activity, so the target file stays known after this call
            // returns.
            activity.imageUri = Uri.fromFile(File(filePath))
            // Request code 1 identifies this capture when the result comes back.
            activity.imageUri?.let { uri -> PhotoUtil.takePhotoWithSystemIntent(activity, uri, 1)  }
        } else {
            showToast(activity.resources.getString(R.string.please_check_up_SD_card))
        }
        // The dialog closes in both branches.
        dialog.dismiss()
    }
}
