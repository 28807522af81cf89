/*
 * Go-now handler for the submission-error dialog: closes the dialog, then starts
 * BusinessInfoH5Activity with no extras.
 */
package com.talnevel.xs.core.ui.home

import android.app.Dialog
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 资料填写异常弹窗 - 立即前往（跳转 BusinessInfoH5Activity）
 */
internal class SubmitErrorGoClick(
    private val dialog: Dialog,
    private val fragment: HomeNewFragment
) : Function1<TextView, Unit> {
    override fun invoke(@Suppress("UNUSED_PARAMETER") v: TextView) {
        dialog.dismiss()
        // When the fragment is detached, activity is null and no screen opens, but the dialog is
        // already dismissed.
        fragment.activity?.let { AnkoInternals.internalStartActivity(it, BusinessInfoH5Activity::class.java, arrayOf<Pair<String, Any?>>()) }
    }
}
