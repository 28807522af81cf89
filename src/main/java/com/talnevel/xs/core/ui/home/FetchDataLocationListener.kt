/*
 * Handles the address dialog's confirm button by starting the location lookup when GPS is on, or
 * warning otherwise.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import com.talnevel.xs.core.utils.ext.getLocation
import com.talnevel.xs.core.utils.ext.showToast
import com.yuyh.library.utils.network.NetworkUtils
import com.zd.wfm.R

class FetchDataLocationListener(private val dialog: Dialog, private val fragment: HomeFragment) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        if (NetworkUtils.isGpsEnabled()) {
            dialog.dismiss()
            //前往定位
            fragment.getLocation()
        } else {
            // The dialog stays open here, so the user can turn on GPS and press again.
            showToast(fragment.resources.getString(R.string.rationale_location_not_open))
        }
    }
}
