/*
 * Closes the submit error dialog, then opens BusinessInfoH5Activity; the dialog still closes even
 * if the fragment no longer has an activity to start from.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

class SubmitErrorDetailListener(private val dialog: Dialog, private val fragment: HomeFragment) :
        (TextView) -> Unit {
    override fun invoke(it: TextView) {
        dialog.dismiss()
        fragment.activity?.let { activity -> AnkoInternals.internalStartActivity(activity, BusinessInfoH5Activity::class.java, arrayOf()) }
    }
}
