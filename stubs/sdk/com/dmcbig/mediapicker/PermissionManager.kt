// Stand-in for MediaPicker (com.dmcbig.mediapicker.PermissionManager), which is published on JitPack only.
// Explains why a permission is needed before the caller asks for it: a dialog with the title and
// rationale whose positive button runs positiveAction; the negative button (labelled negativeAction,
// "取消" when empty) just closes it. With no rationale to show, positiveAction runs at once.
package com.dmcbig.mediapicker

import android.app.Activity
import android.app.AlertDialog

object PermissionManager {

    @JvmStatic
    fun showDialogIfNecessary(
        activity: Activity?,
        positiveAction: () -> Unit,
        title: String?,
        rationale: String?,
        negativeAction: String?
    ) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (rationale.isNullOrBlank()) {
            positiveAction()
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setMessage(rationale)
            .setCancelable(false)
            .setPositiveButton("确定") { dialog, _ ->
                dialog.dismiss()
                positiveAction()
            }
            .setNegativeButton(if (negativeAction.isNullOrEmpty()) "取消" else negativeAction) { dialog, _ ->
                dialog.dismiss()
            }
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        builder.show()
    }
}
