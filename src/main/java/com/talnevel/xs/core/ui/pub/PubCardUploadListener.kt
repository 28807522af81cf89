/*
 * Upload-result callback for the settlement-card activity that clears the loading and
 * click-blocking overlays, then records and shows the card.
 */
package com.talnevel.xs.core.ui.pub

import com.kproduce.roundcorners.RoundImageView
import com.talnevel.camera.CameraResult
import com.zd.wfm.R

class PubCardUploadListener(private val activity: ChangeSettlementCardActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.closeLoading()
        activity.hidePreventClickPage()
        // An empty string counts as a failed upload: the overlays are cleared, but nothing is
        // stored.
        if (it.isNotEmpty()) {
            activity.viewModel.pubCardUrl.value = it
            // The preview shows the last CameraResult.bitmap, not an image loaded from the
            // returned URL.
            activity.findViewById<RoundImageView>(R.id.addPubCardIv).setImageBitmap(CameraResult.bitmap)
            activity.viewModel.btnEnableNotify()
        }
    }
}
