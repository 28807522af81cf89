/*
 * Makes a loading dialog impossible to dismiss by back press or outside touch, and starts the
 * frame animation on its image's background.
 */
package com.talnevel.xs.core.ui.pub

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import com.zd.wfm.R

object AccountLoadingInitializer : (Dialog, View) -> Unit {
    override fun invoke(dialog: Dialog, contentView: View) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val iv = contentView.findViewById<ImageView>(R.id.iv_animation_loading)
        // If the background is null, nothing animates. A background that is not an
        // AnimationDrawable makes this cast throw.
        val animation = iv.background as AnimationDrawable?
        iv.post {
            animation?.start()
        }
    }
}
