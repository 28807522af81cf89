/*
 * Click handler that asks the fragment's business view model to open the red packet named by the
 * info's id. It hands over a callback that swaps the icon views and shows the amount, and a null
 * info sends a request with a null id.
 */
package com.talnevel.xs.core.ui.home

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.bean.OpenRedPacketRequest

fun RedPacketOpenClick(
    fragment: HomeNewFragment,
    info: NewShopActivityInfo?,
    ivIcon: ImageView,
    rlIcon: RelativeLayout,
    tvAmount: TextView
): (ImageView) -> Unit = {
    fragment.businessViewModel.openRedPacket(
        OpenRedPacketRequest(info?.redPackageId),
        RedPacketOpenedCallback(ivIcon, rlIcon, tvAmount)
    )
}
