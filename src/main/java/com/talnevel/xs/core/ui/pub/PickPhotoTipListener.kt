package com.talnevel.xs.core.ui.pub

import android.widget.TextView
import com.talnevel.xs.core.utils.ToolsUtils
import com.talnevel.xs.core.widget.dialog.BottomDialog

class PickPhotoTipListener(
    private val activity: ChangeSettlementCardActivity,
    private val dialog: BottomDialog
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        // Opens the gallery (mode 100 = pictures) for one image, and the activity handles the result
        // under request code 0.
        ToolsUtils.chosePics3(
            activity,
            0,
            1,
            false,
            false,
            100
        )
        dialog.dismiss()
    }
}
