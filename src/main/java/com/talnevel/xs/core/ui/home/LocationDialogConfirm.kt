/*
 * Confirm handler for the address prompt that starts the fragment's location lookup only when GPS
 * is enabled.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.getLocation
import com.talnevel.xs.core.utils.ext.showToast
import com.yuyh.library.utils.network.NetworkUtils
import com.zd.wfm.R

fun LocationDialogConfirm(dialog: Dialog,
                          fragment: HomeNewFragment): (TextView) -> Unit = {
    if (NetworkUtils.isGpsEnabled()) {
        // The dialog closes before the lookup starts.
        dialog.dismiss()
        fragment.getLocation()
    } else {
        // The dialog stays open here, so the user can turn on GPS and press confirm again.
        showToast(fragment.resources.getString(R.string.rationale_location_not_open))
    }
}
