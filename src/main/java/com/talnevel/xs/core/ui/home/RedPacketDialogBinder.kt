/*
 * Binds the red-packet activity dialog. It shows one of two icons based on the activity info, then
 * wires both icons, the third container and the close button to their handlers. The open handler
 * receives the second icon, the third container and its text view; the others receive only the
 * dialog or fragment.
 */
package com.talnevel.xs.core.ui.home

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.talnevel.xs.core.bean.NewShopActivityInfo
import com.talnevel.xs.core.utils.ext.click
import com.talnevel.xs.core.utils.ext.show
import com.zd.wfm.R

/**
 * 红包活动弹窗绑定
 */
internal class RedPacketDialogBinder(
    private val info: NewShopActivityInfo?,
    private val fragment: HomeNewFragment
) : Function2<android.app.Dialog, android.view.View, Unit> {
    override fun invoke(dl: android.app.Dialog, vw: android.view.View) {
        val v1 = vw.findViewById<ImageView>(R.id.iv_icon1)
        val v2 = vw.findViewById<ImageView>(R.id.iv_icon2)
        val v3 = vw.findViewById<RelativeLayout>(R.id.rl_icon3)
        val v3Tv = vw.findViewById<TextView>(R.id.tv_icon3)

        // A null info or any type other than "2" takes the else branch and shows the first icon;
        // only type "2" shows the second.
        if (info?.type == "2") {
            v2.show()
        } else {
            v1.show()
        }
        // Handlers go on both icons whichever is shown; v3 is not made visible here.
        v1.click(RedPacketIconClick(fragment, dl))
        v2.click(RedPacketOpenClick(fragment, info, v2, v3, v3Tv))
        v3.click(RedPacketMyPackClick(fragment, dl))
        vw.findViewById<ImageView>(R.id.iv_close).click(RedPacketCloseClick(dl))
    }
}
