/*
 * Shows and dismisses one shared loading dialog for callers that pass in an Activity. It also
 * closes the top UenBaseActivity's own loading view. Each method first returns early when the
 * activity is finishing or destroyed, then does its work inside runOnUiThread, so callers on any
 * thread can use it.
 */
package com.talnevel.xs.core.pdf

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.talnevel.xs.core.App
import com.talnevel.xs.core.ui.base.UenBaseActivity
import com.talnevel.xs.core.widget.dialog.CommonDialog
import com.zd.wfm.R

object JavaInvokeKUtils {
    /**
     * Holds only the most recently created dialog, shared across activities, so
     * disPdfLoadingDialog dismisses whatever the last show created.
     */
    private var pdfDialog: Dialog? = null
    /**
     * 显示loading
     */
    @JvmStatic
    fun showPdfLoadingDialog(context: Activity) {
        if (context.isFinishing || context.isDestroyed) {
            return
        }

        context.runOnUiThread {
            if (context.window.decorView.visibility != View.VISIBLE) {
                return@runOnUiThread
            }
            // Dismissing the previous dialog before replacing the reference keeps repeated show
            // calls from leaving an earlier dialog on screen with nothing pointing to it.
            pdfDialog?.dismiss()

            pdfDialog = CommonDialog(context, R.style.UenCommonDialog, R.layout.dialog_rotate_loading)
                    .handle { _, _ ->
                    }
            pdfDialog?.window?.setDimAmount(0f)
            pdfDialog?.show()
        }
    }

    @JvmStatic
    fun disPdfLoadingDialog(context: Activity) {
        if (context.isFinishing || context.isDestroyed) {
            return
        }

        context.runOnUiThread {
            pdfDialog?.dismiss()
        }
    }

    @JvmStatic
    fun dismissLoadingDialog() {
        (App.topTask as? UenBaseActivity)?.let {
            if (it.isFinishing || it.isDestroyed) {
                return@dismissLoadingDialog
            }
            it.runOnUiThread {
                it.closeLoading()
            }
        }
    }


}
